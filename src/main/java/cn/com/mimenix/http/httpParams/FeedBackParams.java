/*
 * Sends user feedback as a pointReading advice request carrying the given contact and content
 * strings.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class FeedBackParams extends HttpParams {
    public FeedBackParams(String contact,String content){
        put("action","pointReading");
        put("second_action","advice");
        put("contact",contact);
        put("content",content);
    }
}
