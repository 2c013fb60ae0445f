/*
 * Second step of a phone-code flow. It shows that a code was sent to the phone number passed in
 * the starting Intent, requests a code from the server on load, throttles resends, and posts the
 * typed code for checking. The injector wires the back, resend and finish clicks to goBack,
 * resendCode and verifyCode. After a successful check it opens FindCodeActivityThird with request
 * code 2, and when that returns RESULT_OK it passes RESULT_OK to its own caller and closes.
 * lastSendTime is shared by loadData and resendCode to time the throttle.
 */
package cn.com.mimenix.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.FindPassWordParams;
import cn.com.mimenix.model.CommonResponse;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class FindCodeActivityTwo extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    TextView tvTips;
    TextView tvRequest;
    EditText etCode;
    Button btnFinish;

    /**
     * Read from the "phone" extra and sent with both the request and the check calls.
     */
    private String phone;
    /**
     * Captured by verifyCode and forwarded with the phone to the next screen as the "code" extra.
     */
    private String inputCode;
    /**
     * Millisecond timestamp of the last code request, or of the last click that came too soon.
     */
    private long lastSendTime;
    private long currentTime;

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initPreData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
    }

    @Override
    protected void initViews() {
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("短信验证");
        // Relies on phone having been read in initPreData first; a null phone is concatenated as
        // the text "null".
        tvTips.setText("短信验证码已发送至"+phone+",请查收");
        if(etCode != null){
            etCode.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findcode_two;
    }

    @Override
    protected void loadData() {
        // Stamping the time before the first request makes the 30-second resend window start at
        // screen load.
        lastSendTime = System.currentTimeMillis();
        requestCode();
    }


    public void verifyCode(){
        inputCode = etCode.getText().toString();
        // Only empty input is rejected locally; length and format are left to the server.
        if(TextUtils.isEmpty(inputCode)){
            showToast("请填写验证码");
        }else{
            // the server checks the code; a wrong one is answered with status 36 and its toast
            OkGo.post("https://member.api.example/preading_member.php")
                    .params(new FindPassWordParams(phone, inputCode))
                    .execute(new JsonCallback<CommonResponse<String>>() {
                        @Override
                        public void onSuccess(CommonResponse<String> response, Call call, Response rawResponse) {
                            //跳入第三个界面
                            Intent intent = new Intent(FindCodeActivityTwo.this, FindCodeActivityThird.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("code", inputCode);
                            // Request code 2 is the value onActivityResult matches to close this
                            // screen in turn.
                            startActivityForResult(intent, 2);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==2 && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    public void resendCode(){
        currentTime = System.currentTimeMillis();
        // A click within 2 s also moves the window forward. Example: sent at 0; a click at 1500
        // toasts and sets lastSendTime to 1500; a click at 20000 (diff 18500) only says a code was
        // sent; a click at 32000 (diff 30500) sends again and stamps 32000.
        if(currentTime-lastSendTime < 2000){
            showToast("发送过于频繁，稍后重试");
            lastSendTime = currentTime;
        }else if(currentTime-lastSendTime < 30*1000){
            showToast("验证码已发送");
        }else{
            lastSendTime = currentTime;
            requestCode();
        }
    }

    public void goBack(){
        finish();
    }


    private void requestCode(){
        OkGo.post("https://member.api.example/preading_member.php")
                .params(new FindPassWordParams(phone))
                .execute(new JsonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(CommonResponse<String> response, Call call, Response rawResponse) {
                        // the code goes to the phone only; verifyCode has the server check it
                    }
                });
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("FindCodeActivityTwo");
        MobclickAgent.onResume(FindCodeActivityTwo.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("FindCodeActivityTwo");
        MobclickAgent.onPause(FindCodeActivityTwo.this);
        super.onPause();
    }
}
