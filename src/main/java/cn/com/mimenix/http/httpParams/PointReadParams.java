/*
 * Requests one point-reading page by its pic_id under action pointReading.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class PointReadParams extends HttpParams {
    public PointReadParams(String picId){
        put("action","pointReading");
        put("pic_id",picId);
    }
}
