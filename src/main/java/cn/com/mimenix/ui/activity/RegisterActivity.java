/*
 * Handles sign-up by phone number. The user requests an SMS code, fills in name, password and
 * code, and the form is posted together with a uid read from shared preferences. requestSendCode
 * validates the number, starts a countdown and posts the code request. register validates password
 * and code, shows a progress dialog and calls doRegister, which on success saves the returned user
 * info, sends a login-success broadcast and closes the screen. The phoneNumber field set in
 * requestSendCode is what doRegister sends, so the code must be requested before registering.
 */
package cn.com.mimenix.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.http.Urls;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.RegisterParams;
import cn.com.mimenix.http.httpParams.RequestCodeParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.UserInfo;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.CountDownTimerUtils;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.SharedPrefUtil;
import cn.com.mimenix.utils.UUIDS;
import cn.com.mimenix.utils.UserInfoUtil;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {

	/**
	 * Set by the view injector; register and requestSendCode read them without null checks.
	 */
	EditText phoneInput;
	EditText codeInput;
	EditText nameInput;
	EditText passwordInput;
	Button registerButton;
	TextView sendCodeView;
	TextView cancelView;
	TextView loginView;

	/**
	 * Snapshots of the inputs taken at each click; they are not kept in sync with the text fields.
	 */
	private String phoneNumber;
	private String verifyCode;
	private String userName;
	private String password;

	/**
	 * Created on the first valid send-code request and reused afterwards, so later valid taps
	 * restart the same timer.
	 */
	private CountDownTimerUtils countDownTimer;
	private String fromWhere;
	/**
	 * Shared by register and the request callbacks. Callbacks set it to null after dismissing it,
	 * and onDestroy dismisses it if it is still held.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void loadData() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.register_activity;
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initPreData() {
		// Null when the caller sent no from_where extra; the value is only logged here.
		fromWhere = getIntent().getStringExtra("from_where");
		LogUtil.log("login","fromWher"+fromWhere);
	}

	@Override
	protected void initViews() {
		loginView.setVisibility(View.VISIBLE);
		loginView.setText("登录");

		// The no-title feature is requested before the dialog is ever shown, and outside touches
		// cannot dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("注册中...");
		// Both the number and the code fields get the phone keypad.
		if (phoneInput != null) {
			phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		if (codeInput != null) {
			codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		}
	}

	/**
	 * Runs from the send-code click. An empty field shows the fill-in toast and returns. A value
	 * rejected by CommonUtil.isPhoneNumber shows the wrong-number toast. Otherwise the countdown
	 * starts, the code is requested and the password field is made visible.
	 */
	public void requestSendCode() {
		//验证
		phoneNumber = phoneInput.getText().toString();
		if (phoneNumber == null || phoneNumber.isEmpty()) {
			CommonUtil.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					showToast("请填写电话号码");
				}
			});
			return;
		}
		boolean isNumberCrrect = CommonUtil.isPhoneNumber(phoneNumber);
		//倒计时
		if (isNumberCrrect) {
			startCountDown();
			//请求验证码
			requestCode(phoneNumber);
			//密码显示
			if (passwordInput != null) {
				passwordInput.setVisibility(View.VISIBLE);
			}
		} else {
			CommonUtil.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					showToast("不是正确的电话号码");
				}
			});
		}
	}

	private void startCountDown() {
		if (countDownTimer == null) {
			// The timer gets 60000 ms in total with 1000 ms ticks, that is 60 ticks, and is given
			// sendCodeView.
			countDownTimer = new CountDownTimerUtils(sendCodeView, 1000 * 60, 1000);
		}
		if (countDownTimer != null) {
			countDownTimer.start();
		}
	}

	private void requestCode(final String phone) {
		OkGo.post("https://common.api.service.example/send/code")
				.params(new RequestCodeParams(phone))
				.execute(new JsonCallback<CommonResponse<String>>() {
					@Override
					public void onSuccess(CommonResponse<String> stringCommonResponse, Call call, Response response) {
						// the code goes to the phone only; the server checks it on registering
					}

					// On failure the base JsonCallback handling runs first, then the progress
					// dialog is dismissed and released.
					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
				});
	}

	/**
	 * Checks run in order and stop at the first failure: empty password, then a password rejected
	 * by CommonUtil.isSafeString, then a code that is empty after trimming. The name is not
	 * checked and may be empty. When every check passes, the dialog is shown if not already
	 * showing and doRegister gets the phone number stored by requestSendCode.
	 */
	public void register() {
		password = passwordInput.getText().toString();
		verifyCode = codeInput.getText().toString().trim();
		userName = nameInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			CommonUtil.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					showToast("密码不能为空");
				}
			});
		} else if (!CommonUtil.isSafeString(password)) {
			CommonUtil.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					showToast("密码不能含有特殊字符哦");
				}
			});
		} else if (TextUtils.isEmpty(verifyCode)) {
			CommonUtil.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					showToast("验证码不正确");
				}
			});
		} else if (password != null) {
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
			doRegister(phoneNumber, password, userName, verifyCode);
		}
	}

	/**
	 * A fresh tid from UUIDS.generate is made for each attempt.
	 */
	private void doRegister(final String phone, final String pwd, String name, String code) {
		final String tid = UUIDS.generate();
		// The default is the string "null", so a stored literal "null" counts the same as no uid.
		// In that case a toast asks the user to reopen the app, the dialog is dismissed and no
		// request is sent.
		String uid = SharedPrefUtil.getString(this, "uid", "null");
		if (uid.equals("null")) {
			showToast("本地文件读取错误，重新打开app试一下");
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} else {
			String url = Urls.bindUrl;
			OkGo.post(url)
					.params(new RegisterParams(tid, uid, phone, pwd, name, code))
					.execute(new JsonCallback<CommonResponse<UserInfo>>() {
						@Override
						public void onSuccess(CommonResponse<UserInfo> userInfoCommonResponse, Call call, Response response) {
							// User info is saved before the broadcast goes out and the activity
							// finishes.
							UserInfoUtil.saveUserInfo(userInfoCommonResponse.data);
							showToast("注册成功");
							SharedPrefUtil.putString(getApplicationContext(), "get_card_time_yymmdd", "yymmdd");
							Intent intent = new Intent("com.cn.en8848.login_success");
							sendBroadcast(intent);
							RegisterActivity.this.finish();
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							LogUtil.log("uuid", "error" + e.toString());
							// IllegalStateException messages are shown to the user as they are;
							// any other failure gets a generic retry toast.
							showToast(e instanceof IllegalStateException ? e.getMessage() : "注册失败，稍后重试");
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}

						// OkGo calls onAfter after both success and error, so the dialog is
						// released on every path. The null check stops a second dismissal after
						// onError has already cleared it.
						@Override
						public void onAfter(CommonResponse<UserInfo> userInfoCommonResponse, Exception e) {
							super.onAfter(userInfoCommonResponse, e);
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 3 and 4 end the same way: a RESULT_OK from the started screen is passed
		// back to this screen's caller, and this screen closes. Code 4 is the login screen started
		// by goToLogin.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			RegisterActivity.this.finish();
		}
		if (requestCode == 4 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			RegisterActivity.this.finish();
		}
	}

	public void goToLogin() {
		Intent toLogin = new Intent(this, LoginActivity.class);
		// The from_where extra is added only when the main-screen flag in shared preferences is
		// true; otherwise the login screen gets no such extra.
		boolean isOn = SharedPrefUtil.getBoolean(this,"mainacitivity_is_on", false);
		if (isOn) {
			toLogin.putExtra("from_where", "login_from_app");
		}
		startActivityForResult(toLogin, 4);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		OkGo.getInstance().cancelTag("RegisterActivity");
	}


	public void cancel() {
		finish();
	}

	@Override
	protected void onResume() {
		// Page timing starts before super.onResume and ends before super.onPause, paired by the
		// same page name.
		MobclickAgent.onPageStart("RegisterActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("RegisterActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
