/*
 * Starts the main screen and checks its home list. Slides, book entries and news rows each open
 * their screen with the right extras, scrolling to the end adds a page, and the slide timer runs
 * while the slides are shown and shuts down with the activity. The timer is read by reflection
 * through the declared field name scheduler, so renaming that field breaks this test.
 */
package cn.com.mimenix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.ui.activity.ConceptBookListActivity;
import cn.com.mimenix.ui.activity.MainActivity;
import cn.com.mimenix.ui.activity.WebviewActivity;
import cn.com.mimenix.ui.widget.views.SlideShowView;
import cn.com.mimenix.ui.widget.views.SliderViewItem;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConceptHomeFragmentTest {

    @Test
    public void homeListsPageOnAndOpenSlidesNewsAndBooks() throws Exception {
        Host.prepare();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Host.settle(2000);
        String screen = Host.screenText(main);
        assertTrue(screen, screen.contains("Spring school trip.") && screen.contains("Everyday English 2")
                && screen.contains("How to learn new words.") && screen.contains("Sports day."));
        RecyclerView home = main.findViewById(R.id.recy_home);

        ViewPager slides = main.findViewById(R.id.viewPager);
        // Clicking the first slide starts an activity with its ContentInfo serialized under
        // content_info.
        slides.getChildAt(0).performClick();
        ContentInfo slide = (ContentInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("content_info");
        assertEquals(21, slide.ori_id);
        // a slide with no category name shows its whole title
        ContentInfo plain = new ContentInfo();
        plain.title = "Spring school trip.";
        SliderViewItem item = new SliderViewItem(main);
        // The item is given only a title, so no category name is set.
        item.setData(plain);
        assertEquals("Spring school trip.", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        // Host.click picks the row by its visible text.
        Host.click(home, "Everyday English 2");
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(ConceptBookListActivity.class.getName(), book.getComponent().getClassName());
        // The book id travels as the string extra book_cid, not as a number.
        assertEquals("12", book.getStringExtra("book_cid"));
        Host.click(home, "How to learn new words.");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.content.example/news/24.html", page.getStringExtra("webview_url"));

        // Scrolling 5000 px down reaches the end of the list. After the settle the list holds 4 +
        // 4 items: a second page of four added to the first.
        home.scrollBy(0, 5000);
        Host.settle(1000);
        assertEquals(4 + 4, home.getAdapter().getItemCount());

        // the slide timer runs while the slides are on the screen, and its thread ends with the screen
        SlideShowView show = (SlideShowView) slides.getParent();
        Field timer = SlideShowView.class.getDeclaredField("scheduler");
        // setAccessible lets the test read the field whatever its access modifier.
        timer.setAccessible(true);
        // Scrolling back to the top puts the slides on screen again, so the timer must be running.
        home.scrollBy(0, -5000);
        Host.settle(500);
        assertFalse(((ExecutorService) timer.get(show)).isShutdown());
        controller.pause().stop().destroy();
        // Destroying the activity is what shuts the executor down.
        assertTrue(((ExecutorService) timer.get(show)).isShutdown());
    }
}
