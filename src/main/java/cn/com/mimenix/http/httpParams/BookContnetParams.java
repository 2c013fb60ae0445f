/*
 * Wraps one cid value as the only request parameter.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class BookContnetParams extends HttpParams {
    public BookContnetParams(String cid){
        put("cid",cid);
    }
}
