/*
 * Carries the given device id and app id under the keys deviceid and appid.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class InitLoginParams extends HttpParams {
    public InitLoginParams(String deviceId, String appId){
        put("deviceid",deviceId);
        put("appid",appId);
    }
}
