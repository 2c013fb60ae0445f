/*
 * Finishes a password reset by taking the phone number and code from the launching intent and
 * asking for a new password twice. When both entries match, it posts the phone number, new
 * password and code in an UpdataPassWordParams. A response whose data is "1" sets RESULT_OK, shows
 * a toast and finishes, so the activity that started this one can read the result in
 * onActivityResult. Mismatched or empty input only shows a toast.
 */
package cn.com.mimenix.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.UpdataPassWordParams;
import cn.com.mimenix.model.CommonResponse;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class FindCodeActivityThird extends BaseActivity {

    ImageView backButton;
    TextView titleText;
    TextView rightText;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    Button finishButton;

    private String newPassword;
    private String confirmPassword;
    /**
     * Filled from intent extras in initPreData; either one is null if the launching intent left it
     * out.
     */
    private String phoneNumber;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findcode_three;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initPreData() {
        phoneNumber = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected void initViews() {
        rightText.setVisibility(View.GONE);
        titleText.setText("新密码");
    }

    public void onFinishClick() {

        newPassword = newPasswordInput.getText().toString();
        confirmPassword = confirmPasswordInput.getText().toString();

        // Order matters: an empty new password shows the empty toast even when the confirmation is
        // filled. Otherwise equals decides, so "abc" and "abd" show the mismatch toast, and an
        // empty confirmation also mismatches.
        if (TextUtils.isEmpty(newPassword)) {
            showToast("密码不能为空");
        } else if (newPassword == null || confirmPassword == null)
            showToast("两次输入的密码不一致");

        else if (newPassword.equals(confirmPassword))
            updatePassword();
        else
            showToast("两次输入的密码不一致");
    }


    private void updatePassword() {

        // Without a phone number, no request is sent and the click ends silently with no toast.
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) return;
        OkGo.post("https://pr2.api.example/preading_member.php")
                .params(new UpdataPassWordParams(phoneNumber, newPassword, code))
                .execute(new JsonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(CommonResponse<String> dataResult, Call call, Response response) {
                        // Putting the constant first keeps a null data field from throwing. Any
                        // value other than "1" leaves the screen open with no message.
                        if ("1".equals(dataResult.data)) {

                            // setResult has to come before finish so that the result reaches the
                            // caller.
                            setResult(RESULT_OK);
                            showToast("修改密码成功");
                            finish();
                        }
                    }
                });

    }

    public void onBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("FindCodeActivityThird");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("FindCodeActivityThird");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
