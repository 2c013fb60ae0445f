/*
 * Signs a texted-code request for one phone, sending phone, appid, timestamp, the sign and t fixed
 * to code.
 */
package cn.com.mimenix.http.httpParams;

import cn.com.mimenix.utils.MD5Util;

import com.lzy.okgo.model.HttpParams;

/**
 * 发送登陆短信验证码参数
 */

public class RequestCodeParams extends HttpParams {

    private static final long serialVersionUID = 5591061328498165042L;
    private int timestamp = (int) System.currentTimeMillis();

    public RequestCodeParams(String phone) {
        // For phone 123 and timestamp 45 the inner input is code12345; that digest plus a fixed
        // suffix is hashed again.
        String sign = MD5Util.encrypt(MD5Util.encrypt("code" + phone + timestamp) + "YOUR_CODE_SECRET");

        put("phone", phone);
        put("appid", "mryy");
        put("timestamp", timestamp);
        put("sign", sign);
        put("t", "code");
    }


}
