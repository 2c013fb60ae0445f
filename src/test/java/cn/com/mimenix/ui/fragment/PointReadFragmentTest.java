/*
 * Hosts the point-read page fragment inside the point-read work screen, passing the page as
 * arguments. It checks that tapping a hotspot on the page shows its translation and plays it. It
 * also checks that a failed or empty page load shows a retry view, which hides when tapped. open
 * builds the host activity, commits the fragment with commitNow and settles so the page has
 * loaded.
 */
package cn.com.mimenix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.ui.activity.PointReadForWorkActivity;
import cn.com.mimenix.utils.MediaUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Nothing in the app creates this page yet: it is hosted, by its arguments, in the point-read screen it casts to.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointReadFragmentTest {

    private static PointReadFragment open(String pageId) {
        ContentInfo info = new ContentInfo();
        // The host activity is launched with a ContentInfo in content_info, so one is built here
        // with an id and title.
        info.id = 2;
        info.title = "Everyday English 1：Lesson 2 Is this your book?";
        PointReadForWorkActivity activity = Robolectric.buildActivity(PointReadForWorkActivity.class,
                new Intent().putExtra("content_info", info)).setup().get();
        Bundle args = new Bundle();
        args.putInt("page_index", 1);
        args.putString("page_id", pageId);
        args.putString("works_id", "BK_10300000623728");
        PointReadFragment page = new PointReadFragment();
        page.setArguments(args);
        // commitNow attaches the fragment at once, so its views exist when the settle starts.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, page).commitNow();
        Host.settle(2500);
        return page;
    }

    @Test
    public void tappingAHotspotShowsItsTranslationAndPlaysIt() {
        Host.prepare();
        PointReadFragment page = open("L1011");
        View top = page.mTopView;
        assertTrue(page.mImageView.getDrawable() instanceof BitmapDrawable);
        // The hotspot is given in a 600 by 800 space and scaled to the view's size. For a view 360
        // px wide, x = 360 × 300 / 600 = 180.
        float x = top.getWidth() * 300f / 600, y = top.getHeight() * 165f / 800;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap with no movement.
        top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Host.settle(300);
        assertEquals(View.VISIBLE, page.mTranslate.getVisibility());
        assertEquals("你好！我是迈克。", page.mTranslate.getText().toString());
        // Playback is checked on the player held by MediaUtil's shared instance.
        assertTrue(MediaUtil.getInstance().getPlayer().isPlaying());
    }

    @Test
    public void aFailedLoadOffersRetry() {
        Host.prepare();
        PointReadFragment page = open("L9999");
        // Five seconds of main looper time pass before the retry view is checked, giving the
        // failing load time to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView retry = page.getView().findViewById(R.id.request_failure);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // The retry view hides as soon as it is tapped, before any new load has time to settle.
        assertEquals(View.GONE, retry.getVisibility());

        // a unit's id has no page of its own: the answer is an empty list
        page = open("U101");
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.request_failure).getVisibility());
    }
}
