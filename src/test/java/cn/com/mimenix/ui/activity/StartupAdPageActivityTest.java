/*
 * Tests the startup ad screen. splashAfterMain starts Main once, so that an ad is kept and its
 * image is downloaded, then clears Main's started activities so that next sees only what the
 * splash starts. The ad shows for its show time and then forwards to Main. Skip forwards at once,
 * back leaves without forwarding, and tapping the ad opens its page and stops the forward. With no
 * ad kept and the network off, the splash still reaches Main.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.utils.AdPreference;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupAdPageActivityTest {

    /** A launch after one through Main: the ad is kept and Main has downloaded its image (real decoding). */
    private StartupAdPageActivity splashAfterMain() {
        Host.prepare();
        Host.settle(1000);
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle(2000);
        // Clears the intents Main started, so next reports only what the splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(StartupAdPageActivity.class).setup().get();
    }

    /**
     * Returns the class name of the next activity the splash started, or null when it started
     * none.
     */
    private static String next(StartupAdPageActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheCachedAdForItsShowTimeThenMain() {
        StartupAdPageActivity splash = splashAfterMain();
        assertNotNull(((ImageView) splash.findViewById(R.id.ivAd)).getDrawable());
        // The forward happens between 3.9 s and 4.1 s: nothing has started at 3900 ms, and Main
        // has started by 4100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipGoesToMainAtOnceBackLeavesAndTappingTheAdOpensItsPageInstead() {
        StartupAdPageActivity splash = splashAfterMain();
        splash.findViewById(R.id.lvSkip).performClick();
        assertEquals(MainActivity.class.getName(), next(splash));

        splash = Robolectric.buildActivity(StartupAdPageActivity.class).setup().get();
        // Back leaves without starting Main, even after the 4 s show time has passed.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(next(splash));

        splash = Robolectric.buildActivity(StartupAdPageActivity.class).setup().get();
        // Tapping the ad shows its page in the in-screen WebView and stops the forward: nothing
        // starts even after 10 s.
        splash.findViewById(R.id.ivAd).performClick();
        WebView page = splash.findViewById(R.id.ad_webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("http://www.content.example/ad/6.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(next(splash));
    }

    @Test
    public void withNoAdItStillReachesMain() {
        Host.prepare();
        // the start's own requests finish first, so no connection they hold outlives going offline
        Host.settle(1000);
        Host.offline(true);
        try {
            // a launch with no ad kept and none to be had
            RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0).edit().clear().commit();
            new AdPreference(RuntimeEnvironment.getApplication());
            Host.settle(1000);
            StartupAdPageActivity splash = Robolectric.buildActivity(StartupAdPageActivity.class).setup().get();
            // With no ad kept, the image view has no drawable.
            assertNull(((ImageView) splash.findViewById(R.id.ivAd)).getDrawable());
            // Even without an ad, Main must start within 3.1 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            assertEquals(MainActivity.class.getName(), next(splash));
        } finally {
            // Turns the network back on in finally, so a failed assertion cannot leave later tests
            // offline.
            Host.offline(false);
        }
    }
}
