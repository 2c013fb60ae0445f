package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;

import cn.com.mimenix.Host;
import cn.com.mimenix.ui.fragment.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenHasThreeTabsThatSwitch() {
        Host.prepare();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(1000);
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        assertEquals(3, tabHost.getTabWidget().getTabCount());
        tabHost.setCurrentTab(2);
        Host.settle(500);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag()) instanceof PersonFragment);
    }
}
