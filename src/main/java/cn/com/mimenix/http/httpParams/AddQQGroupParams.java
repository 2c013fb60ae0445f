/*
 * Fixed parameters, action pointReading and second_action qq_group; the constructor takes no
 * input.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class AddQQGroupParams extends HttpParams {
    public AddQQGroupParams(){
        put("action","pointReading");
        put("second_action","qq_group");
    }
}
