package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class UpdataPassWordParams extends HttpParams {

    private static final long serialVersionUID = 6534605720964648629L;

    public UpdataPassWordParams(String phone, String password, String code){
        put("action","pointReading");
        put("second_action","update_secret");
        // flag "3" marks a password change within update_secret, where the reset request uses flag
        // "1"; the server takes it only with the code it texted.
        put("flag","3");
        put("phone",phone);
        put("password",password);
        put("code",code);
    }
}
