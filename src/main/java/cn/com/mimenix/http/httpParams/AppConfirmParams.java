/*
 * Sends the given device value with type fixed to android.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class AppConfirmParams extends HttpParams {
    public AppConfirmParams(String device){
        put("type","android");
        put("device",device);
    }
}
