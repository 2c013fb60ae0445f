/*
 * Drives the book lesson list screen under Robolectric. Opening a book by its cid loads its
 * description and lessons, and a row's download button fetches the lesson's audio and lyrics into
 * the database. A row tap starts the player, and on return the last played lesson is marked.
 * openBook and downloadFirst hold the shared launch, click and settle steps, and each test calls
 * Host.prepare before opening a book.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.MediaUtil;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The fixed 360x640dp xhdpi screen gives the RecyclerView a known size, so the rows the tests
 * reach through getChildAt are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConceptBookListActivityTest {

    /** What a tap on a book of the home tab starts. */
    static ConceptBookListActivity openBook(String cid) {
        Intent intent = new Intent().putExtra("book_cid", cid).putExtra("book_name", "Everyday English 1")
                .putExtra("book_pic_url", "pic/book11.png").putExtra("book_detail", "");
        // setup runs the activity through create, start and resume; Host.settle then lets the book
        // request complete before the caller reads the screen.
        ConceptBookListActivity activity = Robolectric.buildActivity(ConceptBookListActivity.class, intent).setup().get();
        Host.settle(1000);
        return activity;
    }

    /** Downloads the first lesson of the book from its row's button. */
    static View downloadFirst(ConceptBookListActivity activity) {
        // Child 0 is the topmost laid-out row, which is the first lesson while the list is
        // unscrolled.
        View row = ((RecyclerView) activity.findViewById(R.id.recy_book_content)).getChildAt(0);
        row.findViewById(R.id.ll_item_down).performClick();
        // The progress container must show right after the click, before Host.settle lets the
        // download run.
        assertEquals(View.VISIBLE, row.findViewById(R.id.progress_container).getVisibility());
        Host.settle(1500);
        return row;
    }

    @Test
    public void lessonsLoadDownloadPlayAndTheLastPlayedIsMarked() {
        Host.prepare();
        ConceptBookListActivity book = openBook("11");
        String screen = Host.screenText(book);
        assertTrue(screen, screen.contains("Short dialogues for a first year of English.")
                && screen.contains("Lesson 1 Good morning!") && screen.contains("Lesson 3 Thank you!"));

        View row = downloadFirst(book);
        // After settling, the bar reads 100 and the cache icon shows; the saved record has
        // down_state 2, a non-empty local mp3 file and three entries from getQueryRecInfoList.
        assertEquals(100, ((NumberProgressBar) row.findViewById(R.id.number_progress_bar)).getProgress());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_item_cache).getVisibility());
        ContentInfo saved = CommonUtil.findContentByOriId(1);
        assertEquals(2, saved.down_state);
        assertTrue(new File(saved.native_mp3url).length() > 0);
        assertEquals(3, saved.getQueryRecInfoList().size());
        // A second tap on a finished row starts no new download and only shows the
        // already-downloaded toast.
        row.findViewById(R.id.ll_item_down).performClick();
        assertEquals("您已经下载过啦~", ShadowToast.getTextOfLatestToast());
        RecyclerView list = book.findViewById(R.id.recy_book_content);
        // The second row downloads on its own and is saved with its own three entries.
        list.getChildAt(1).findViewById(R.id.ll_item_down).performClick();
        Host.settle(1500);
        assertEquals(3, CommonUtil.findContentByOriId(2).getQueryRecInfoList().size());

        // A row tap records a start of ContentActivity, and the test builds that activity from the
        // recorded intent.
        row.performClick();
        ActivityController<ContentActivity> player = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(book).getNextStartedActivity()).setup();
        Host.settle(300);
        player.get().findViewById(R.id.btn_play).performClick();
        Host.settle(300);
        assertTrue(MediaUtil.getInstance().getPlayer().isPlaying());
        // Tearing the player down returns to the list, where only row 0, the lesson just played,
        // shows the play animation icon.
        player.pause().stop().destroy();
        Host.settle(200);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_play_anim).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_play_anim).getVisibility());
    }

    @Test
    public void aLessonWithoutLyricsCompletesAndAFailedAudioIsNotSaved() {
        Host.prepare();
        ConceptBookListActivity book = openBook("11");
        // Reaches the activity's private contents field by reflection; clearing mp3lrc leaves the
        // first lesson with no lyrics URL.
        List<ContentInfo> lessons = ReflectionHelpers.getField(book, "contents");
        lessons.get(0).mp3lrc = null;
        View row = downloadFirst(book);
        // Even with no lyrics the download completes: the progress container hides and down_state
        // reaches 2.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.progress_container).getVisibility());
        assertEquals(2, lessons.get(0).down_state);

        // the next lesson's lyrics arrive but its audio fails: it is not saved as downloaded
        lessons.get(1).mp3url = "http://media.example/ee1/9.mp3";
        ((RecyclerView) book.findViewById(R.id.recy_book_content)).getChildAt(1).findViewById(R.id.ll_item_down).performClick();
        // The settle gives the failed audio request time to report back before down_state and the
        // database are checked.
        Host.settle(1500);
        assertEquals(0, lessons.get(1).down_state);
        assertNull(CommonUtil.findContentByOriId(2));
    }

    @Test
    public void aBookTheServerDoesNotKnowSaysTheNetworkFailed() {
        Host.prepare();
        // A cid the server does not know ends in the network failure toast rather than a separate
        // not-found message.
        openBook("99");
        assertEquals("当前网络有点小问题,请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
