/*
 * Builds the pointReading login request from phone and password, both sent as given.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class LoginParams extends HttpParams {
    public LoginParams(String phone,String password){
        put("action","pointReading");
        put("second_action","login");
        put("phone",phone);
        put("password",password);
    }
}
