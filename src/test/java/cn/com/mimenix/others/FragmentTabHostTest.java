/*
 * Checks FragmentTabHost's tab switching with real fragments. After setup and two tabs, the first
 * tab's fragment is added, and selecting the second tab adds and attaches its fragment while
 * detaching the first. The plain Application in the config keeps the app's own start-up out of
 * this test.
 */
package cn.com.mimenix.others;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentTabHostTest {

    /**
     * Fragments are made from their class, so these must be public static with a no-argument
     * constructor.
     */
    public static class First extends Fragment {
    }

    public static class Second extends Fragment {
    }

    @Test
    public void switchingTabShowsTheOtherFragmentAndDetachesTheFirst() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        LinearLayout root = new LinearLayout(activity);
        FragmentTabHost tabHost = new FragmentTabHost(activity, null);
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id because setup takes that id, and the tabs' fragments are
        // placed in the view that carries it.
        container.setId(0x7f990001);
        root.addView(tabHost);
        root.addView(container);
        tabHost.setup(activity, manager, container.getId());
        tabHost.addTab(tabHost.newTabSpec("first").setIndicator("1"), First.class, null);
        tabHost.addTab(tabHost.newTabSpec("second").setIndicator("2"), Second.class, null);
        activity.setContentView(root);
        // Fragment transactions are committed asynchronously; running them now lets the checks see
        // the result.
        manager.executePendingTransactions();
        assertTrue(manager.findFragmentByTag("first").isAdded());

        tabHost.setCurrentTab(1);
        manager.executePendingTransactions();
        Fragment second = manager.findFragmentByTag("second");
        assertTrue(second instanceof Second && second.isAdded() && !second.isDetached());
        assertTrue(manager.findFragmentByTag("first").isDetached());
        assertFalse(manager.findFragmentByTag("first").isVisible());
    }
}
