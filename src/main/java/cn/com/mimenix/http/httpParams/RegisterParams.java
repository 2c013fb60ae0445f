package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class RegisterParams extends HttpParams {

    /**
     * appid is fixed to "mimenix"; the other five values are sent as given.
     */
    public RegisterParams(String deviceId, String uid, String phone, String password, String name){
        put("appid","mimenix");
        put("deviceid",deviceId);
        put("uid",uid);
        put("phone",phone);
        put("password",password);
        put("stu_name",name);
    }
}
