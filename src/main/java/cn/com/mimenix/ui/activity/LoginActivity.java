/*
 * Logs a user in with a phone number and password, and routes to registration or code recovery.
 * login checks both fields, shows the spinner dialog and calls performLogin. Its OkGo callback
 * saves the returned user info, then either broadcasts and closes (when started with from_where
 * equal to "login_from_app") or opens MainActivity. Sub-screens are started for a result with
 * request codes 3 and 6, and onActivityResult closes this screen when they report RESULT_OK. A
 * receiver registered in loadData also closes it on the login-success action; onDestroy
 * unregisters it and dismisses the dialog.
 */
package cn.com.mimenix.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.LoginParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.UserInfo;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.SharedPrefUtil;
import cn.com.mimenix.utils.UserInfoUtil;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {
    TextView tvCancel;
    TextView tvTitle;
    TextView tvRight;
    EditText etUserName;
    EditText etPassword;
    TextView tvForgetCode;

    private String userName;
    private String password;
    private LoginSuccessReceiver loginSuccessReceiver;
    /**
     * Read from the "from_where" extra; only the exact value "login_from_app" selects the
     * broadcast-and-close branch after login.
     */
    private String fromWhere;
    /**
     * Built in initViews; onError, onAfter and onDestroy set it to null after dismissing, so every
     * use checks for null first.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initPreData() {
        Intent intent = getIntent();
        fromWhere = intent.getStringExtra("from_where");
    }

    @Override
    protected void initViews() {
        tvTitle.setText("登录");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("注册");

        if(etUserName != null){
            etUserName.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // Not closable by an outside touch, so the spinner stays up until a callback dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("登录中...");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void loadData() {
        //注册登录成功广播
        loginSuccessReceiver = new LoginSuccessReceiver();
        IntentFilter loginSucessFilter = new IntentFilter();
        loginSucessFilter.addAction("com.cn.en8848.login_success");
        // Context-registered here and paired with unregisterReceiver in onDestroy.
        registerReceiver(loginSuccessReceiver, loginSucessFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 comes from both goFindCode and the MainActivity launch in performLogin;
        // RESULT_OK from either makes this screen report result 5 and close.
        if(requestCode==3 && resultCode==RESULT_OK){
            setResult(5);
            finish();
        }
        // Request code 6 comes from goRegister; a successful registration closes this screen
        // without setting a result.
        if(requestCode==6 && resultCode==RESULT_OK){
            finish();
        }
    }

    /**
     * 登录按钮
     */
    public void login(){
        userName = etUserName.getText().toString();
        password = etPassword.getText().toString();
        // getText().toString() does not return null, so this is an emptiness check; blank spaces
        // pass. The password is checked first, so with both fields empty only the password toast
        // shows.
        if(password!=null && password.isEmpty()){
            showToast("密码不能为空");
            return;
        }
        // The user name must pass CommonUtil.isPhoneNumber before any network call is made.
        if (!CommonUtil.isPhoneNumber(userName)) {
            showToast("用户名不正确");
        } else{
            //显示弹框
            if(loadingDialog!=null){
                loadingDialog.show();
            }
            performLogin(userName, password);
        }
    }

    public void cancel(){
        finish();
    }

    public void goRegister(){
        Intent intent = new Intent(this, RegisterActivity.class);
        // The extra is added only when the shared-preferences flag is true; it defaults to false
        // when never stored.
        if(SharedPrefUtil.getBoolean(LoginActivity.this, "mainacitivity_is_on", false)){
            intent.putExtra("from_where", "register_from_app");
        }
        startActivityForResult(intent, 6);
    }

    public void goFindCode(){
        Intent intent = new Intent(this, FindCodeActivityOne.class);
        startActivityForResult(intent, 3);
    }

    /**
     * 网络登录
     */
    private void performLogin(String userName,String password){
        OkGo.post("https://member.api.example/preading_member.php")
                .params(new LoginParams(userName, password))
                .execute(new JsonCallback<CommonResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(CommonResponse<UserInfo> response, Call call, Response rawResponse) {
                        LogUtil.logError("tag", "success");
                        UserInfoUtil.saveUserInfo(response.data);
                        // Compared with the null check first, so a missing extra takes the else
                        // branch.
                        if (fromWhere != null && fromWhere.equals("login_from_app")) {
                            setResult(RESULT_OK);
                            // The "finish_do_work" action is broadcast before this screen
                            // finishes.
                            Intent intent = new Intent("cn.com.en8848.finish_do_work");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            //从头开始开启activity
                            setResult(RESULT_OK);
                            // RESULT_OK is set now; if MainActivity later returns RESULT_OK under
                            // request code 3, onActivityResult replaces it with 5 and closes.
                            startActivityForResult(new Intent(getApplicationContext(), MainActivity.class), 3);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super runs first so JsonCallback's own error handling still applies
                        // before the dialog is dismissed.
                        super.onError(call, response, e);
                        if(loadingDialog!=null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }

                    @Override
                    public void onAfter(CommonResponse<UserInfo> userInfoCommonResponse, Exception e) {
                        super.onAfter(userInfoCommonResponse, e);
                        // Dismissing here as well covers completion on both the success and the
                        // error paths.
                        if(loadingDialog!=null && loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (loginSuccessReceiver != null) {
            // The receiver is null if loadData never ran; calling unregisterReceiver on one never
            // registered would throw.
            unregisterReceiver(loginSuccessReceiver);
        }
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    private class LoginSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the login-success action closes this screen, whatever its extras.
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Page tracking starts before super.onResume and ends in onPause under the same page name.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(LoginActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(LoginActivity.this);
        super.onPause();
    }
}
