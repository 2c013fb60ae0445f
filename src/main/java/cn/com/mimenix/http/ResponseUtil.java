/*
 * Throws NullPointerException when a server response string is null or has length zero.
 */
package cn.com.mimenix.http;

import android.text.TextUtils;

public class ResponseUtil {
    public static void checkResponseNotEmpty(String response) {
        if (TextUtils.isEmpty(response)) {
            throw new NullPointerException("服务器返回结果为空!!!");
        }
    }

}
