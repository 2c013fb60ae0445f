/*
 * Lets a logged-in user edit a child's name, sex, age and grade and send them to the server.
 * loadData copies the stored UserInfo into the fields and the widgets. The spinner listeners then
 * overwrite mSex, mAge and mGrade by mapping the selected position into the matching value array,
 * while mName is read from the text box only when saving. saveUserInfo posts all five values with
 * the request tag "UserInfoActivity", shows a progress dialog that onAfter dismisses, and on
 * success stores the returned UserInfo and closes the screen. onDestroy cancels any request still
 * in flight under that tag.
 */
package cn.com.mimenix.ui.activity;

import android.app.ProgressDialog;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.UpdataUserInfoParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.UserInfo;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.UserInfoUtil;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class UserInfoActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private UserInfo userInfo;
    private ProgressDialog progressDialog;

    /**
     * The following strings hold the values that are sent on save; each stays null if the user is
     * not logged in and never changes the matching input.
     */
    private String mSex;

    private String mName;
    private String mAge;
    private String mGrade;
    private String mUserId;

    ImageView mBack;
    TextView mtitle;
    TextView mRight;
    LinearLayout mChangeHead;
    EditText mBabyName;
    Button mSaveInfo;
    Spinner mSpiSex;
    Spinner mSpiAge;
    Spinner mSpiGrade;
    Spinner mSpiVersion;

    /**
     * Array positions must line up with the spinner entries: position 0 of the sex spinner sends
     * "boy" and position 1 sends "girl". A spinner with more entries than its array would index
     * past the end.
     */
    private String[] sexValue = {"boy", "girl"};
    private String[] gradeValue = {"1", "2", "3", "4", "5", "6"};
    /**
     * Ages start at 4, so spinner position p maps to age p + 4; for example, position 2 gives "6".
     */
    private String[] ageValue = {"4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14"};

    @Override
    protected void initPreData() {

    }

    @Override
    protected void initViews() {
        mtitle.setText("个人资料");
        mRight.setVisibility(View.INVISIBLE);
        // The dialog cannot be dismissed by touching outside it, so it stays up until onAfter or
        // onDestroy dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("更新资料中...");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void setListeners() {
        mSpiAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The selected item's view can be null, so the text is recolored only when a view
                // is present; the value is still recorded either way.
                TextView textView = (TextView) view;
                if (textView != null) {
                    textView.setTextColor(CommonUtil.getColor(R.color.title_bg));
                }
                mAge = ageValue[position];
                LogUtil.logError("UserInfoActivity", mAge + "mAge");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpiSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mSex = sexValue[position];
                LogUtil.logError("UserInfoActivity", mSex + "sex");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpiGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mGrade = gradeValue[position];
                LogUtil.logError("UserInfoActivity", mGrade + "mGrade");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void loadData() {
        // Nothing is loaded when the user is not logged in, which leaves mUserId null for a later
        // save.
        if (UserInfoUtil.isLoggedIn()) {
            userInfo = UserInfoUtil.getUserInfo();
            mUserId = userInfo.user_id;
            mName = userInfo.stu_name;
            // Only a non-empty stored name is written into the text box, so an empty one leaves
            // whatever text it already holds.
            if (mName != null && !mName.isEmpty()) {

                mBabyName.setText(mName);
            }

            mSex = userInfo.stu_sex;
            selectSpinnerValue(sexValue, mSex, mSpiSex);

            mAge = userInfo.stu_age;
            selectSpinnerValue(ageValue, mAge, mSpiAge);

            mGrade = userInfo.stu_grade;
            selectSpinnerValue(gradeValue, mGrade, mSpiGrade);

        }
    }

    /**
     * Selects the first entry equal to value; a null or unmatched value leaves the spinner
     * unchanged. For example, "3" in gradeValue matches index 2, so setSelection(2) is called.
     */
    private void selectSpinnerValue(String[] values, String value, Spinner spinner) {
        for (int i = 0; i < values.length; i++) {
            if (value != null && value.equals(values[i])) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void doback() {
        finish();
    }

    public void saveUserInfo() {
        // The name is read from the text box at save time, so any edit is picked up without a text
        // listener.
        mName = mBabyName.getText().toString();
        if (progressDialog != null) {
            progressDialog.show();
        }
        // The tag is what onDestroy cancels by, so both places must keep the same string.
        OkGo.post("https://pr2.api.example/preading_member.php")
                .tag("UserInfoActivity")
                .params(new UpdataUserInfoParams(mUserId, mName, mAge, mSex, mGrade))
                .execute(new JsonCallback<CommonResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(CommonResponse<UserInfo> response, Call call, Response rawResponse) {
                        // Whatever data the response carries is stored as the new user info before
                        // the screen closes.
                        UserInfo userInfo = response.data;
                        showToast("更改资料成功");
                        UserInfoUtil.saveUserInfo(userInfo);
                        finish();
                    }

                    @Override
                    public void onAfter(@Nullable CommonResponse<UserInfo> response, @Nullable Exception e) {
                        super.onAfter(response, e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag("UserInfoActivity");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        // The page start and end calls are paired under the same name in onResume and onPause for
        // the analytics agent.
        MobclickAgent.onPageStart("UserInfoActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("UserInfoActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
