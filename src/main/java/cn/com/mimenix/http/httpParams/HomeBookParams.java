/*
 * Sends no parameters unless a level is given, and then sends level alone.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/**
 * 推荐列表参数
 */

public class HomeBookParams extends HttpParams {
    public HomeBookParams(){}
    public HomeBookParams(int level){
        put("level",level);
    }
}
