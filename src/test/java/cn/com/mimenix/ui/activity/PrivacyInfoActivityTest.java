/*
 * Tests the privacy consent screen shown on a first launch. launch clears the stored consent so
 * that the page, not a forward, appears. Accepting stores consent and starts the splash, and after
 * that a fresh launch forwards during setup with no tap. Declining asks again in a dialog. Each
 * policy link in the description opens the web page with its own address.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.dialog.hg.GuidePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyInfoActivityTest {

    // A first launch (SharedPrefUtil's static preferences outlive an earlier test's app); HgDialog
    // drops a dialog asked for within 200 ms of the last one, and a user takes longer
    private static PrivacyInfoActivity launch() {
        Host.prepare();
        // With consent cleared, the activity shows the consent page instead of forwarding straight
        // to the splash.
        GuidePreferences.setPrivacyAgreed(false);
        Host.settle(300);
        PrivacyInfoActivity activity = Robolectric.buildActivity(PrivacyInfoActivity.class).setup().get();
        Host.settle(300);
        return activity;
    }

    @Test
    public void yesStoresConsentAndGoesToTheSplashAndTheNextLaunchForwardsAtOnce() {
        PrivacyInfoActivity activity = launch();
        assertTrue(Host.screenText(activity).contains("权限调用说明"));
        // The launch also shows a dialog, and its bottom area is tapped before the page's own yes
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlBottom).performClick();
        activity.findViewById(R.id.tv_privacy_yes).performClick();
        assertTrue(GuidePreferences.isPrivacyAgreed());
        assertEquals(StartupAdPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With consent now stored, a second instance starts the splash and finishes during setup
        // alone.
        PrivacyInfoActivity again = Robolectric.buildActivity(PrivacyInfoActivity.class).setup().get();
        assertEquals(StartupAdPageActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void noAsksAgainAndThinkAgainClosesTheDialog() {
        PrivacyInfoActivity activity = launch();
        activity.findViewById(R.id.tv_privacy_no).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining opens a dialog whose left button is the exit choice. Pressing the right button
        // must close only the dialog, leaving consent unset and the activity alive.
        assertEquals("退出应用", ((TextView) dialog.findViewById(R.id.btnLeft)).getText().toString());
        dialog.findViewById(R.id.btnRight).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(GuidePreferences.isPrivacyAgreed());
    }

    @Test
    public void eachPolicyLinkOpensTheWebPageWithItsUrl() {
        PrivacyInfoActivity activity = launch();
        TextView desc = activity.findViewById(R.id.tv_privacy_info_desc);
        Spanned text = (Spanned) desc.getText();
        List<String> urls = new ArrayList<>();
        // Clicks each ClickableSpan in text order and collects the webview_url extra of the intent
        // it starts. Four links are expected, and the first and third lead to the same page.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(desc);
            urls.add(shadowOf(activity).getNextStartedActivity().getStringExtra("webview_url"));
        }
        assertEquals(Arrays.asList("https://static.publisher.example/html/privacy_mw.html", "https://www.mob.com/about/policy",
                "https://static.publisher.example/html/privacy_mw.html", "https://www.umeng.com/page/policy"), urls);
    }
}
