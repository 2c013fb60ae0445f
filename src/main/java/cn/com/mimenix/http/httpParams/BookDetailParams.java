/*
 * Sends the given cid as the book detail request's only parameter.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/**
 * 获取书籍详细信息参数
 */

public class BookDetailParams extends HttpParams {
    public BookDetailParams(String cid){
        put("cid",cid);
    }
}
