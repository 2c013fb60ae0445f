/*
 * Exercises the ContentActivity player under Robolectric. Lines load from the content's lyrics
 * URL, and playback advances the seek bar and marks the current line. Next, previous and line taps
 * seek, and leaving the player shows it as last played on the main screen. Other tests cover
 * subtitle modes, playback speed, single-track loop, A-B repeat, the failure tip and the word
 * dictionary with its notebook. Playback time passes only when play idles the main looper, so
 * positions are checked within 50 ms, against the player from MediaUtil.getInstance() that every
 * opened activity uses.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.model.AddSentenceInfo;
import cn.com.mimenix.model.AddWordInfo;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.play.ExtendedPlayer;
import cn.com.mimenix.utils.MediaUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives TextViews a real text layout, which tapWord needs to find a word's x
 * position.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentActivityTest {

    /** The content a tap on a lesson or news item hands the player (its lines at media.example/<path>.lrc). */
    static ActivityController<ContentActivity> open(int id, String path) {
        // Builds a ContentInfo whose id and ori_id are equal and whose mp3 and lrc URLs both
        // derive from path; for example open(22, "news/22") points at media.example/news/22.mp3
        // and news/22.lrc. The info travels as the serializable content_info extra.
        ContentInfo info = new ContentInfo();
        info.id = info.ori_id = id;
        info.title = "Lesson：" + path + "]";
        info.mp3url = "http://media.example/" + path + ".mp3";
        info.mp3lrc = "http://media.example/" + path + ".lrc";
        Bundle extras = new Bundle();
        extras.putSerializable("content_info", info);
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class,
                new Intent().putExtras(extras)).setup();
        Host.settle(800);
        return controller;
    }

    static View line(ContentActivity player, int index) {
        // Measures and lays out the list at its current size first, so each holder reflects the
        // latest selection; findViewHolderForAdapterPosition returns null for an index with no
        // laid-out row, which would fail here with a NullPointerException.
        RecyclerView lines = player.findViewById(R.id.recyview_content);
        lines.measure(View.MeasureSpec.makeMeasureSpec(lines.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lines.getHeight(), View.MeasureSpec.EXACTLY));
        lines.layout(lines.getLeft(), lines.getTop(), lines.getRight(), lines.getBottom());
        return lines.findViewHolderForAdapterPosition(index).itemView;
    }

    static boolean marked(ContentActivity player, int index) {
        // The test treats a line as the current one when its add-sentence icon is visible.
        return line(player, index).findViewById(R.id.iv_add_sentence).getVisibility() == View.VISIBLE;
    }

    /** Lets this much playback time pass. */
    static void play(long millis) {
        // Idling the main looper advances the fake clock and runs every message that falls due,
        // which is how playback progress moves; play(0) runs only what is already due, such as a
        // pending seek.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ExtendedPlayer player() {
        return MediaUtil.getInstance().getPlayer();
    }

    /** A finger's short tap on a word of a line's English text. */
    static void tapWord(View line, String word) {
        TextView text = line.findViewById(R.id.tv_entext);
        Layout layout = text.getLayout();
        // x is the horizontal offset of the word's middle character: "morning" has length 7, so
        // the offset is its index plus 3. y sits 2 pixels below the first line's top, so the word
        // must lie on the line's first text line.
        float x = layout.getPrimaryHorizontal(text.getText().toString().indexOf(word) + word.length() / 2);
        float y = layout.getLineTop(0) + 2;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP carry one timestamp, so the gesture reads as a short tap rather than a long
        // press.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The settle lets the dictionary lookup answer and its dialog or toast appear.
        Host.settle(600);
    }

    @Test
    public void linesPlayFollowTheLineAndTheLastPlayedShowsOnMain() {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(1500);
        // With nothing played yet, the middle button only shows a toast instead of opening the
        // player.
        main.findViewById(R.id.add_option).performClick();
        assertEquals("随便听一首美文再试试...", ShadowToast.getTextOfLatestToast());
        RecyclerView home = main.findViewById(R.id.recy_home);
        // Scrolls the home list far down so the news item is laid out before Host.click looks for
        // its text.
        home.scrollBy(0, 5000);
        Host.settle(500);
        Host.click(home, "Spring school trip.");
        // The started activity is only recorded, so the test builds ContentActivity from that
        // recorded intent.
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Host.settle(800);
        ContentActivity player = controller.get();
        assertTrue(Host.screenText(player).contains("They see cows and sheep."));

        player.findViewById(R.id.btn_play).performClick();
        play(1200);
        SeekBar seekBar = player.findViewById(R.id.seekbar_play);
        assertEquals(5000, seekBar.getMax());
        assertTrue(seekBar.getProgress() >= 1000);
        assertTrue(marked(player, 0));
        player.findViewById(R.id.btn_next).performClick();
        assertTrue(marked(player, 1));
        play(0);
        assertEquals(2000 - 600, player().getCurrentPosition(), 50);
        play(700);
        assertTrue(marked(player, 1));
        player.findViewById(R.id.btn_next).performClick();
        assertTrue(marked(player, 2));
        player.findViewById(R.id.btn_pre).performClick();
        assertTrue(marked(player, 1));
        line(player, 0).performClick();
        assertTrue(marked(player, 0));
        play(0);
        assertEquals(0, player().getCurrentPosition(), 50);
        player.findViewById(R.id.btn_shar).performClick();
        controller.pause().stop().destroy();
        Host.settle(200);

        TextView marquee = main.findViewById(R.id.tv_marquee);
        // Once the player is destroyed, main's marquee shows the played title and the middle
        // button opens that content again.
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertTrue(marquee.getText().toString().contains("Spring school trip."));
        main.findViewById(R.id.add_option).performClick();
        ContentActivity again = Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        Host.settle(300);
        assertTrue(Host.screenText(again).contains("They see cows and sheep."));
        // After this flow the database holds three RecInfo rows.
        assertEquals(3, DataSupport.findAll(RecInfo.class).size());
    }

    @Test
    public void subtitlesLoopSpeedAndABRepeat() {
        Host.prepare();
        ActivityController<ContentActivity> controller = open(22, "news/22");
        ContentActivity player = controller.get();
        // Each tap on en_and_cn moves to the next subtitle mode: Chinese hidden, then English
        // hidden, then English shown again.
        player.findViewById(R.id.en_and_cn).performClick();
        assertEquals(View.GONE, line(player, 0).findViewById(R.id.tv_cntext).getVisibility());
        player.findViewById(R.id.en_and_cn).performClick();
        assertEquals(View.GONE, line(player, 0).findViewById(R.id.tv_entext).getVisibility());
        player.findViewById(R.id.en_and_cn).performClick();
        assertEquals(View.VISIBLE, line(player, 0).findViewById(R.id.tv_entext).getVisibility());

        player.findViewById(R.id.select_speed).performClick();
        Host.settle(100);
        // The speed choice is an AlertDialog list; item 5 sets 1.4 on the player.
        ListView speeds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        speeds.performItemClick(speeds.getChildAt(5), 5, 5);
        assertEquals(1.4f, player().getPlaybackSpeed(), 0.001);

        // With single loop on, 5600 ms of play runs past the 5000 ms length, yet the player is
        // still playing and back under 1000 ms.
        player.findViewById(R.id.btn_single).performClick();
        assertEquals("单曲循环开启", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.btn_play).performClick();
        play(5600);
        assertTrue(player().isPlaying());
        assertTrue(player().getCurrentPosition() < 1000);

        // After btn_hanbao and the A-B repeat button are pressed, the repeat controls container
        // shows.
        player.findViewById(R.id.btn_hanbao).performClick();
        player.findViewById(R.id.btn_repeat_ab).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_repeat_container).getVisibility());
        play(1000);
        // The first btn_setting_ab press sets A at the seek bar's progress, and the second, a
        // second later, sets B. play(0) lets the jump back to A run, and after 2500 ms more the
        // position is still below A plus 1300, so playback keeps looping between A and B.
        player.findViewById(R.id.btn_setting_ab).performClick();
        int a = ((SeekBar) player.findViewById(R.id.seekbar_play)).getProgress();
        play(1000);
        player.findViewById(R.id.btn_setting_ab).performClick();
        play(0);
        assertEquals(a, player().getCurrentPosition(), 50);
        play(2500);
        assertTrue(player().getCurrentPosition() < a + 1300);
        controller.pause().stop().destroy();

        // the kept speed is set again on a player at 1x; A-B starts anew, with A
        player().setPlaybackSpeed(1f);
        player = open(22, "news/22").get();
        assertEquals(1.4f, player().getPlaybackSpeed(), 0.001);
        // On the reopened screen one press of btn_setting_ab leaves the button enabled.
        player.findViewById(R.id.btn_setting_ab).performClick();
        assertTrue(player.findViewById(R.id.btn_setting_ab).isEnabled());
    }

    @Test
    public void linesThatCannotBeFetchedShowTheFailureTip() {
        Host.prepare();
        // A path whose lines cannot be fetched makes the request failure view visible.
        ContentActivity player = open(98, "none/98").get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.request_failure_content).getVisibility());
    }

    @Test
    public void aWordShowsItsMeaningsAndGoesToTheNotebookAsDoesALine() {
        Host.prepare();
        ContentActivity player = open(1, "ee1/1").get();
        // Tapping a word opens a dialog with its meanings; the add-word button stores an
        // AddWordInfo holding the word and the exact meaning text shown.
        tapWord(line(player, 0), "morning");
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = Host.screenText(player);
        assertTrue(shown, shown.contains("n. 早晨；上午"));
        Host.click(dialog.getWindow().getDecorView(), "添加生词");
        assertEquals("添加单词成功", ShadowToast.getTextOfLatestToast());
        AddWordInfo word = DataSupport.findAll(AddWordInfo.class).get(0);
        assertEquals("morning", word.word);
        assertEquals("n. 早晨；上午", word.mean);

        line(player, 1).performClick();
        line(player, 1).findViewById(R.id.iv_add_sentence).performClick();
        assertEquals("添加到笔记成功", ShadowToast.getTextOfLatestToast());
        AddSentenceInfo sentence = DataSupport.findAll(AddSentenceInfo.class).get(0);
        assertEquals("早上好，莉莉。", sentence.cntext);
        assertEquals(1, sentence.sourceId);

        // A word the dictionary lacks gives the not-found toast.
        tapWord(line(player, 2), "How");
        assertEquals("没有找到这个单词", ShadowToast.getTextOfLatestToast());

        // a word the dictionary has no audio for shows and goes to the notebook too
        tapWord(line(player, 0), "Tom");
        assertTrue(Host.screenText(player).contains("n. 汤姆（男子名）"));
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加生词");
        assertEquals("添加单词成功", ShadowToast.getTextOfLatestToast());
    }
}
