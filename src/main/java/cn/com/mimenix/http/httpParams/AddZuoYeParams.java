/*
 * Builds the pointReading add_zuoye request from a picture id and user id, always sending
 * works_type as the string 1.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class AddZuoYeParams extends HttpParams {
    public AddZuoYeParams(String picId,String userId){
        put("action","pointReading");
        put("second_action","add_zuoye");
        put("pic_id",picId);
        put("works_type","1");
        put("user_id",userId);
    }
}
