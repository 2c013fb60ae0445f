/*
 * Collects a feedback message and an unchecked contact string, then posts both to a remote
 * endpoint. initViews fills the header and a hint built from the app name. The submit button calls
 * submitFeedback, which prefixes the typed text with the version and app name, rejects empty input
 * and sends the pair in a FeedBackParams. The request carries a tag that onDestroy cancels. A
 * response whose data equals "1" shows a toast and closes the screen.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.FeedBackParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.utils.AppInfoUtil;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackActivity extends BaseActivity {

    ImageView backButton;
    TextView titleText;
    TextView rightText;
    EditText feedbackInput;
    EditText phoneInput;
    Button submitButton;
    TextView hintText;

    /**
     * Holds the full message that is sent, not just what the user typed: the version, the app name
     * and the input text joined together.
     */
    private String feedbackContent;
    private String contactInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }


    @Override
    protected void loadData() {

    }


    @Override
    protected void setListeners() {

    }

    @Override
    protected void initPreData() {

    }

    @Override
    protected void initViews() {

        titleText.setText("意见反馈");
        rightText.setVisibility(View.INVISIBLE);
        hintText.setText("您对" + AppInfoUtil.getAppName(this) + "的意见或建议(必填)");
    }

    public void onBackClick() {
        finish();
    }

    public void submitFeedback() {

        // Example: with version name 1.0, app name A and input hi, this yields "Android +
        // version:1.0appname:A。 内容：hi", with no separator between the version and "appname".
        feedbackContent = "Android + version:" + CommonUtil.getVersionName(this) + "appname:" + AppInfoUtil.getAppName(this) + "。 内容：" + feedbackInput.getText().toString();
        LogUtil.log("feedback", feedbackContent);
        // Read without any check, so an empty contact string is sent as is.
        contactInfo = phoneInput.getText().toString();

        // The prefix always makes feedbackContent non-null and non-empty, so emptiness has to be
        // tested on the raw input. isEmpty does not trim, so whitespace-only text still passes.
        if (feedbackContent != null && feedbackInput.getText().toString().isEmpty()) {
            showToast("反馈意见不能为空");
            return;
        }


        // The tag ties the request to this screen so onDestroy can cancel it by name.
        OkGo.post("https://prc.api.example/user/advice")
                .tag("FeedBackActivity").params(new FeedBackParams(contactInfo, feedbackContent))
                .execute(new JsonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(CommonResponse<String> result, Call call, Response response) {
                        String dataResult = result.data;
                        // A null or any other data value leaves the screen open and shows no
                        // message.
                        if (dataResult != null && dataResult.equals("1")) {
                            showToast("反馈成功!多谢您的宝贵意见~");
                            FeedBackActivity.this.finish();
                        }
                    }
                });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under the tag set in submitFeedback.
        OkGo.getInstance().cancelTag("FeedBackActivity");
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("FeedBackActivity");
        MobclickAgent.onResume(this);
        LogUtil.log("ceshi", "onresume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.log("ceshi", "onpause");
        MobclickAgent.onPageEnd("FeedBackActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
