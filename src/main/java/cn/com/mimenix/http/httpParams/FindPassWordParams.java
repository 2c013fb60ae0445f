package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class FindPassWordParams extends HttpParams {
    /**
     * flag "1" selects the same update_secret action as the password change, which uses flag "3".
     */
    public FindPassWordParams(String phone){
        put("action","pointReading");
        put("second_action","update_secret");
        put("flag","1");
        put("phone",phone);
    }

    /**
     * flag "2" has the server check the texted code before a new password is asked for.
     */
    public FindPassWordParams(String phone, String code){
        this(phone);
        put("flag","2");
        put("code",code);
    }
}
