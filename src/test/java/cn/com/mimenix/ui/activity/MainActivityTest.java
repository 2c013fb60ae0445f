/*
 * Tests MainActivity: its three tabs and the uid it stores, and the forced update flow that starts
 * the update screen, downloads and asks to install. Once checked that day, a later launch starts
 * no update screen. It also tests update checks against missing or revision-less update XML, the
 * middle button that reopens the last played content, and leaving with two back presses. launch
 * calls Host.prepare and settles so startup requests finish before any assertion.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.global.App;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.ui.fragment.PersonFragment;
import cn.com.mimenix.utils.SharedPrefUtil;

import com.caltenex.appUpdate.UpdateActivity;
import com.caltenex.appUpdate.util.AppUpdateUtil;
import com.caltenex.appUpdate.util.AutoUpdateCheck;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        Host.prepare();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(1500);
        return activity;
    }

    @Test
    public void mainScreenHasThreeTabsThatSwitchAndRegistersTheUid() {
        MainActivity activity = launch();
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // There are three tabs. Switching to index 2 shows a PersonFragment under that tab's tag,
        // and the stored uid begins with "u".
        assertEquals(3, tabHost.getTabWidget().getTabCount());
        tabHost.setCurrentTab(2);
        Host.settle(500);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag()) instanceof PersonFragment);
        assertTrue(SharedPrefUtil.getString(activity, "uid", "").startsWith("u"));
    }

    @Test
    public void forcedUpdateOpensTheUpdateScreenWhichDownloadsAndAsksToInstallOnceADay() {
        Application app = RuntimeEnvironment.getApplication();
        // a first launch: the preferences manager keeps its value from an earlier test's app
        App.getPreferencesManager().setCheckUpdateTime(0);
        launch();
        // The first start recorded after launch must be UpdateActivity, whose screen lists the
        // release notes.
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
        assertTrue(Host.screenText(screen).contains("2. New lessons"));
        // Pressing download lets the file arrive within the settle. The progress text then reads
        // 100 percent, an apk install intent for a non-empty file is started, and the screen
        // finishes.
        screen.findViewById(com.caltenex.appUpdate.R.id.btnDown).performClick();
        Host.settle(1500);
        assertEquals("已下载100%", ((TextView) screen.findViewById(com.caltenex.appUpdate.R.id.progressBarInfo)).getText().toString());
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertTrue(screen.isFinishing());

        // checked today: the next launch asks no more
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updateCheckWithoutTheXmlGivesNoUpdateAndAReleaseWithoutRevisionStillIsOne() {
        // A missing update XML gives null, meaning no update. An XML without a revision still
        // yields its apk URL and the force flag, both called with the same last argument 1.
        assertNull(AppUpdateUtil.checkForUpdate(RuntimeEnvironment.getApplication(), "https://updates.example/update/none.xml", 1));
        AutoUpdateCheck check = AppUpdateUtil.checkForUpdate(RuntimeEnvironment.getApplication(),
                "https://updates.example/update/no_revision.xml", 1);
        assertEquals("https://updates.example/update/mimenix-1.1.apk", check.getUpdateUrl());
        assertTrue(check.isForceUpdate());
    }

    @Test
    public void middleButtonReopensTheLastPlayedContent() {
        MainActivity main = launch();
        SharedPrefUtil.putInt(main, "last_play_id", 0); // nothing played yet, whatever earlier tests did
        main.findViewById(R.id.add_option).performClick();
        assertEquals("随便听一首美文再试试...", ShadowToast.getTextOfLatestToast());

        // play a news item from the home tab, then leave it
        Host.click(main.getWindow().getDecorView(), "Spring school trip.");
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<ContentActivity> content = Robolectric.buildActivity(ContentActivity.class, open).setup();
        Host.settle(1500);
        content.get().findViewById(R.id.btn_play).performClick();
        Host.settle(1000);
        content.pause().stop().destroy();
        Host.settle(300);

        // After playing and tearing down, the middle button starts ContentActivity with the played
        // item, whose ori_id is 21.
        main.findViewById(R.id.add_option).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(21, ((ContentInfo) again.getSerializableExtra("content_info")).ori_id);
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = launch();
        // The first back only shows the press-again toast and keeps the activity; the second,
        // right after it, finishes it.
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(Activity activity) {
        // Dispatches both halves of a back key press with one timestamp.
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }
}
