package cn.com.mimenix.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.ui.activity.LoginActivity;
import cn.com.mimenix.ui.activity.MainActivity;
import cn.com.mimenix.ui.activity.PrivacyInfoActivity;
import cn.com.mimenix.ui.activity.StartupAdPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way a user reaches the me tab: privacy consent (with its permission note), the splash
 * (skipped), the main screen, its third tab.
 */
public class MeTab {
    /**
     * Static so that back() resumes the same main screen that open() built.
     */
    public static ActivityController<MainActivity> main;

    public static PersonFragment open() {
        Host.prepare();
        Activity privacy = Robolectric.buildActivity(PrivacyInfoActivity.class).setup().get();
        // Once agreed, the privacy screen finishes by itself and goes straight on to the splash.
        if (!privacy.isFinishing()) { // not agreed yet in this run
            // The permission note is dismissed before consent is given.
            ShadowDialog.getLatestDialog().findViewById(R.id.rlBottom).performClick();
            privacy.findViewById(R.id.tv_privacy_yes).performClick();
        }
        Activity splash = next(privacy, StartupAdPageActivity.class);
        splash.findViewById(R.id.lvSkip).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Host.settle(1000);
        TabHost tabHost = main.get().findViewById(android.R.id.tabhost);
        // Tab index 2 is the me tab. Its fragment is found by the current tab's tag.
        tabHost.setCurrentTab(2);
        Host.settle(300);
        return (PersonFragment) main.get().getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
    }

    /** The me tab after logging in there with the test password. */
    public static PersonFragment loggedIn(String phone) {
        PersonFragment me = open();
        // Logged out, the grade line leads to the login screen.
        me.getView().findViewById(R.id.tv_user_grade).performClick();
        LoginActivity login = next(me.getActivity(), LoginActivity.class);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        Host.settle(1000);
        // Resuming main afterwards lets the me tab show the logged-in user.
        back();
        return me;
    }

    /** The user is back on the main screen. */
    public static void back() {
        // Pausing and resuming acts like coming back from another screen, which refreshes what the
        // tabs show.
        main.pause().resume();
        Host.settle(200);
    }

    /** Starts the activity that {@code from} started, checking it is a {@code cls}. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null means nothing was started. Another class fails with the intent that was started.
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + intent);
        }
        // Taking the intent off the queue means the next call checks only what is started after
        // it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
