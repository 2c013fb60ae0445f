/*
 * Checks the application's start-up: the image loader is initialised and the speech SDK is created
 * with the appid the server returns, or with a default when that request fails.
 * SpeechUtilityRecorder replaces createUtility so the parameters are captured instead of the SDK
 * starting.
 */
package cn.com.mimenix.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.mimenix.Host;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.SpeechUtilityRecorder.class)
public class AppTest {

    /** Keeps the parameters the speech SDK was set up with. */
    @Implements(SpeechUtility.class)
    public static class SpeechUtilityRecorder {
        static String params;

        @Implementation
        public static SpeechUtility createUtility(Context context, String params) {
            SpeechUtilityRecorder.params = params;
            return null;
        }
    }

    @Test
    public void startSetsUpTheLibrariesAndTakesTheSpeechAppidFromTheServer() {
        // The field is static and outlives earlier tests, so it is cleared before settling lets
        // the start-up request record its value.
        SpeechUtilityRecorder.params = null;
        Host.settle(1500);
        assertTrue(ImageLoader.getInstance().isInited());
        // the server's appid (stubs/server/data/server.properties); the signed request shows OkGo is set up
        assertEquals("appid=5b2d1f7a", SpeechUtilityRecorder.params);
    }

    @Test
    public void failedAppidRequestFallsBackToTheDefault() {
        // The start-up request finishes first, so its late answer cannot overwrite the value this
        // test checks.
        Host.settle(1500);
        Host.offline(true);
        try {
            App.initSdks();
            Host.settle(1500);
        } finally {
            // Back online in finally, because the proxy properties are process-wide and would cut
            // off later tests.
            Host.offline(false);
        }
        assertEquals("appid=YOUR_XF_APPID", SpeechUtilityRecorder.params);
    }
}
