/*
 * Constant tuijian and tj_apps request parameters with app_id fixed to xxyysst; nothing is passed
 * in.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class AppDownloadParams extends HttpParams {
    public AppDownloadParams(){
        put("action","tuijian");
        put("second_action","tj_apps");
        put("app_id","xxyysst");
    }
}
