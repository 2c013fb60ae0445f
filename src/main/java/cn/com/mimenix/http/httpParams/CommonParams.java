/*
 * Builds the shared signed request fields at construction: sign hashes appName, timestamp and a
 * fixed secret, and app_key hashes appVersion, appSign and requestTime. Field initializers run
 * before the constructor body, so each hash is ready before the put calls.
 */
package cn.com.mimenix.http.httpParams;

import cn.com.mimenix.utils.MD5Util;

import com.lzy.okgo.model.HttpParams;

/**
 * 网络公共参数
 */
public class CommonParams extends HttpParams {

    // 接口请求时间
    private int timestamp = (int) System.currentTimeMillis();
    // 应用appid
    private String appName = "mimenix";
    // 接口请求sign  MD5(appid + timestamp + appsecret)
    private String sign = MD5Util.encrypt(appName + timestamp + "YOUR_APP_SECRET");

    // app_key = Md5(app_version + app_sign + get_time)
    private String appSign = "YOUR_APP_SIGN";
    private String appVersion = "2.0.0";
    /**
     * A second clock read, so get_time can differ from t.
     */
    private int requestTime = (int) System.currentTimeMillis();
    private String appKey = MD5Util.encrypt(appVersion + appSign + requestTime);

    private String appId = "xxyy";

    public CommonParams() {
        put("t", timestamp);
        put("appid", appName);
        put("sign", sign);

        put("app_key", appKey);

        put("app_id", appId);
        put("app_version", appVersion);
        put("get_time", requestTime);
        put("app_sign", appSign);
    }
}
