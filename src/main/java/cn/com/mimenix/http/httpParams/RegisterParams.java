package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class RegisterParams extends HttpParams {

    /**
     * appid is fixed to "mimenix"; the other six values are sent as given, the texted code for the
     * server to check.
     */
    public RegisterParams(String deviceId, String uid, String phone, String password, String name, String code){
        put("appid","mimenix");
        put("deviceid",deviceId);
        put("uid",uid);
        put("phone",phone);
        put("password",password);
        put("stu_name",name);
        put("code",code);
    }
}
