/*
 * Sends an int lastid alongside cid, both exactly as given.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class BookListContentParams extends HttpParams {
    public BookListContentParams(int lastId, String cid){
        put("lastid",lastId);
        put("cid",cid);
    }
}
