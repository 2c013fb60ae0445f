/*
 * Starts a password-reset flow by reading a phone number and checking it before moving on. A valid
 * number starts FindCodeActivityTwo for a result with the number in the "phone" extra, using
 * request code 1. When that activity returns RESULT_OK for code 1, this screen finishes as well.
 * Invalid input shows a toast and keeps the user on this screen.
 */
package cn.com.mimenix.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.utils.CommonUtil;

import com.umeng.analytics.MobclickAgent;

public class FindCodeActivityOne extends BaseActivity {

    ImageView backButton;
    TextView titleText;
    TextView rightText;
    EditText phoneInput;
    Button nextButton;

    private String phoneNumber;

    public void onBackClick() {
        finish();
    }

    public void onNextClick() {
        phoneNumber = phoneInput.getText().toString();
        if (phoneNumber != null) {
            // Emptiness is tested first, so isPhoneNumber never sees an empty string: "" shows the
            // empty-number toast, while "123" goes on to the format check.
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast("电话号码不能为空");
            } else if (!CommonUtil.isPhoneNumber(phoneNumber)) {
                showToast("不是正确的电话号码");
            } else {
                Intent intent = new Intent(this, FindCodeActivityTwo.class);
                intent.putExtra("phone", phoneNumber);
                // Request code 1 must match the check in onActivityResult, or a successful result
                // would not close this screen.
                startActivityForResult(intent,1);
            }
        }
    }

    // Close this step once the rest of the reset flow reports success
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or any other request code leaves this screen open for another try.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            FindCodeActivityOne.this.finish();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_findcode_one;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListeners() {

        // Returning false leaves the editor action unconsumed, so the keyboard's default handling
        // still runs.
        phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

    }

    @Override
    protected void initPreData() {

    }

    @Override
    protected void initViews() {
        rightText.setVisibility(View.GONE);
        titleText.setText("找回密码");
        if (phoneInput != null) {
            // TYPE_CLASS_PHONE brings up a phone-number keypad; the null check skips this if the
            // field was not bound.
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("FindCodeActivityOne");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("FindCodeActivityOne");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
