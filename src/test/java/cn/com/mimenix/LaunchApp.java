package cn.com.mimenix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part of launching the app and no more. It launches the manifest's
 * launcher activity, lets the clock run, prints the screen's text and saves a PNG under
 * target/screens. Run: mvn test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Taken from the manifest, so a new launcher class needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets splash timers and start-up requests run.
        Host.settle(3000);
        // the screen in front: an activity the launcher went on to, else the launcher itself
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        // Follows one hop only, and only when the launcher finished. peekNextStartedActivity
        // leaves the intent in place.
        if (activity.isFinishing() && next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            Host.settle(3000);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + Host.screenText(activity));
        System.out.println("saved " + Host.screenshot(activity.getWindow().getDecorView(), "start"));
        // A dialog has its own window, so it is not in the activity's decor view and is saved on
        // its own.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("saved " + Host.screenshot(dialog.getWindow().getDecorView(), "start-dialog"));
        }
    }
}
