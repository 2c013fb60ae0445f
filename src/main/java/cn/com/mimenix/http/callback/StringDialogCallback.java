/*
 * Shows a spinner dialog around an OkGo request whose body is handed over as a plain String, with
 * no JSON parsing or status checks. The constructor builds the dialog, onBefore shows it, and
 * onAfter dismisses it 50 ms later through CommonUtil.postDelayed.
 */
package cn.com.mimenix.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Window;

import cn.com.mimenix.utils.CommonUtil;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

public abstract class StringDialogCallback extends StringCallback {
    /**
     * Nulled after dismissal, so each instance shows its dialog for one request.
     */
    private ProgressDialog progressDialog;
    private Activity activity;

    public StringDialogCallback(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请求网络中...");


        this.activity = activity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // Skipped when the activity is finishing or the dialog is already visible.
        if (progressDialog != null && !progressDialog.isShowing()&&!activity.isFinishing()) {
            progressDialog.show();
        }
    }


    @Override
    public void onAfter(@Nullable String s, @Nullable Exception e) {
        super.onAfter(s, e);
        CommonUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after 50 ms; nothing happens once the dialog has been hidden or nulled.
                if ((progressDialog != null && progressDialog.isShowing())) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // isDestroyed needs API 17; a destroyed activity leaves the dialog
                        // undismissed and still referenced.
                        if (!activity.isDestroyed())

                        {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (progressDialog != null) {
                                progressDialog = null;
                            }
                        }
                    } else {
                        // The pre-API-17 path dismisses the dialog without checking the activity.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (progressDialog != null) {
                            progressDialog = null;
                        }
                    }
                }

            }
        }, 50);

    }

}
