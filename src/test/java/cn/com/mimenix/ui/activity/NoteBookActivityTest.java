/*
 * Tests the notebook's two tabs, saved words and saved sentences. Words are saved directly with
 * chosen times, so the test controls both their order and their date headers. The word list must
 * show the newest word first, each under its own date, open its detail on a tap and delete on a
 * confirmed long press. The same activity is then switched to the sentence tab, where a tap opens
 * the lesson player and its play button must start playback.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.model.AddSentenceInfo;
import cn.com.mimenix.model.AddWordInfo;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.utils.DateUtil;
import cn.com.mimenix.utils.MediaUtil;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoteBookActivityTest {

    /**
     * Saves a word with a chosen addTime, so a test can place words on different days; the saved
     * record is what the notebook reads back.
     */
    static void addWord(String word, long addTime) {
        AddWordInfo info = new AddWordInfo();
        info.word = word;
        info.addTime = addTime;
        info.save();
    }

    /**
     * Reads the date label the sticky-header decoration draws above a position. It assumes the
     * decoration is the list's first one, at index 0.
     */
    static String header(RecyclerView list, int position) {
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) list.getItemDecorationAt(0);
        return ((TextView) headers.getHeaderView(list, position).findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void wordsAndSentencesNewestFirstUnderTheirDatesOpenAndDelete() {
        Host.prepare();
        // With words two days apart, newest first puts hello before book, and each gets a
        // different date header.
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        addWord("book", now - 2 * day);
        addWord("hello", now);
        ContentActivityTest.open(1, "ee1/1").pause().stop().destroy();
        AddSentenceInfo sentence = new AddSentenceInfo();
        sentence.entext = "Good morning, Lily.";
        sentence.sentenceId = "s1";
        // sourceId 1 matches the lesson opened in the player just above.
        sentence.sourceId = 1;
        sentence.addTime = now;
        sentence.save();

        NoteBookActivity notebook = Robolectric.buildActivity(NoteBookActivity.class).setup().get();
        Host.settle(300);
        RecyclerView words = notebook.findViewById(R.id.recy_word);
        // screenText ends each row with a newline, so this exact string checks both the contents
        // and the order.
        assertEquals("hello\nbook\n", Host.screenText(words));
        assertEquals(DateUtil.formatDate(now), header(words, 0));
        assertEquals(DateUtil.formatDate(now - 2 * day), header(words, 1));
        words.getChildAt(0).performClick();
        Intent detail = shadowOf(notebook).getNextStartedActivity();
        assertEquals(WordsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built and torn down only to show that it starts from the intent
        // without failing.
        Robolectric.buildActivity(WordsDetailActivity.class, detail).setup().pause().stop().destroy();

        // Row 1 is book; long-pressing it and confirming must remove it from both the list and the
        // database.
        words.getChildAt(1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("hello\n", Host.screenText(words));
        assertEquals(0, DataSupport.where("word=?", "book").find(AddWordInfo.class).size());

        ((TabHost) notebook.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Host.settle(300);
        // The sentence tab uses the same RecyclerView id, so the list is looked up again after the
        // tab switch instead of reusing the word list reference.
        RecyclerView sentences = notebook.findViewById(R.id.recy_word);
        assertTrue(Host.screenText(sentences).contains("Good morning, Lily."));
        sentences.getChildAt(0).performClick();
        ContentActivity player = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(notebook).getNextStartedActivity()).setup().get();
        Host.settle(300);
        player.findViewById(R.id.btn_play).performClick();
        Host.settle(100);
        // Pressing play in the player opened from the sentence must start the shared MediaUtil
        // player.
        assertTrue(MediaUtil.getInstance().getPlayer().isPlaying());
    }
}
