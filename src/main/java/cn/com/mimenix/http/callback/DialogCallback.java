/*
 * Wraps JsonCallback with a modal spinner dialog tied to one Activity. The constructor builds the
 * dialog, onBefore shows it as the request starts, and onAfter dismisses it 50 ms later on the
 * main thread through App.mainHandler.
 */
package cn.com.mimenix.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Window;

import cn.com.mimenix.global.App;

import com.lzy.okgo.request.BaseRequest;

/**
 * 请求期间显示加载对话框的Json回调
 *
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    /**
     * Set to null once dismissed, so a second request through the same instance shows no dialog.
     */
    private ProgressDialog progressDialog;
    private Activity activity;

    private void initProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请求网络中...");
    }

    public DialogCallback(Activity activity) {
        initProgressDialog(activity);
        this.activity = activity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // Shows nothing if the activity is already finishing or the dialog is already up.
        if (progressDialog != null && !progressDialog.isShowing()&&!activity.isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onAfter(@Nullable T t, @Nullable Exception e) {
        super.onAfter(t, e);
        // not through CommonUtil.postDelayed, which would take the place of the screen's own
        // pending runnable that the screen cancels when it goes
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs on the main thread after 50 ms; a dialog that is already hidden or nulled
                // is left alone.
                if ((progressDialog != null && progressDialog.isShowing())) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // isDestroyed exists from API 17; on a destroyed activity the dialog is
                        // neither dismissed nor cleared.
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
                        // Before API 17 there is no destroyed check, so the dialog is dismissed
                        // whenever it is showing.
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
