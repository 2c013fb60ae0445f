/*
 * Checks that a delayed step posted with CommonUtil.postDelayed during a DialogCallback's
 * onSuccess can still be cancelled by CommonUtil.cancelPendingRunnable after onAfter has run.
 */
package cn.com.mimenix.http.callback;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.utils.CommonUtil;

import java.time.Duration;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogCallbackTest {

    @Test
    public void theScreensDelayedStepStaysCancellableWhenTheRequestEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ran = {false};
        DialogCallback<CommonResponse<String>> callback = new DialogCallback<CommonResponse<String>>(activity) {
            @Override
            public void onSuccess(CommonResponse<String> response, Call call, Response rawResponse) {
                // as the word screen does: a step half a second on, dropped if the screen goes first
                CommonUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ran[0] = true;
                    }
                }, 500);
            }
        };
        // The hooks are called directly, in the order a finished request runs them, with null
        // arguments since no request is made.
        callback.onSuccess(null, null, null);
        callback.onAfter(null, null);
        CommonUtil.cancelPendingRunnable();
        // The clock runs a full second, past the 500 ms delay, so the step would have run had
        // cancelling missed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ran[0]);
    }
}
