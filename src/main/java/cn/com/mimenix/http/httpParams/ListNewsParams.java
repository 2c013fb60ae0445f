/*
 * Paging parameters: lastid is sent when given, and the no-argument form sends nothing.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/**
 * 热门资讯参数 分页
 */

public class ListNewsParams extends HttpParams {

    public ListNewsParams(int lastId){
        put("lastid",lastId);
    }

    public ListNewsParams(){}
}
