/*
 * Tests the point-read screen for lesson 2, which shows three lyric lines. The floating button
 * plays, pauses and resumes the lesson audio, and the line being played is coloured. Each row can
 * seek the audio to its line, score a spoken attempt, play the recording back, and stop its clip
 * where the next line starts. Because the button's animation never ends, the choreographer is
 * paused and the clock is moved in 20 ms steps by idle. The helpers share that paused clock and
 * the static score hook, which an @After method resets.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.utils.MediaUtil;
import cn.com.mimenix.utils.RecordPlayerUtil;

import com.iflytek.cloud.SpeechEvaluator;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

// NATIVE: the FAB's endless bar animation would fill the legacy canvas's draw history.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointReadForWorkActivityTest {

    @After
    public void clearScore() {
        // The score is a static test hook; without clearing it, a forced score would carry into
        // the next test.
        SpeechEvaluator.setScoreForTest(null);
    }

    /** Runs the clock in frame-sized steps: with a paused choreographer a frame waits for a step. */
    private static void idle(long millis) {
        // Steps 20 ms at a time while t < millis, so 2550 ms runs 128 steps, or 2560 ms. A zero or
        // negative span runs no steps.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * The row must be laid out, because findViewHolderForAdapterPosition returns null for a
     * position with no view holder.
     */
    private static int color(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_entext)).getCurrentTextColor();
    }

    /** Opens lesson 2 for reading and lets its text load. */
    private static PointReadForWorkActivity openLessonTwo() {
        Host.prepare();
        // frames only when the clock moves, or the endless FAB animation never lets the looper idle
        ShadowChoreographer.setPaused(true);
        // Lesson 2 is passed as a content_info extra with its audio and lyric addresses; the list
        // is expected to hold three lines once Host.settle has run.
        ContentInfo info = new ContentInfo();
        info.id = 2;
        info.title = "Everyday English 1：Lesson 2 Is this your book?";
        info.mp3url = "http://media.example/ee1/2.mp3";
        info.mp3lrc = "http://media.example/ee1/2.lrc";
        PointReadForWorkActivity activity = Robolectric.buildActivity(PointReadForWorkActivity.class,
                new Intent().putExtra("content_info", info)).setup().get();
        Host.settle(1500);
        return activity;
    }

    @Test
    public void fabPlaysPausesResumesWithHighlightAndEachLineScores() {
        PointReadForWorkActivity activity = openLessonTwo();
        RecyclerView list = activity.findViewById(R.id.recyview_text_read);
        assertEquals(3, list.getAdapter().getItemCount());

        View fab = activity.findViewById(R.id.fab);
        fab.performClick();
        idle(2550);
        assertTrue(MediaUtil.getInstance().getPlayer().isPlaying());
        int position = MediaUtil.getInstance().getPlayer().getCurrentPosition();
        // The highlighted line follows the player's real position: before 2000 ms it is row 0,
        // after that row 1. For example, at 1900 ms row 0 must be orange (0xFFE8590C) and row 1
        // grey (0xFF333333).
        int current = position < 2000 ? 0 : 1;
        assertEquals(0xFFE8590C, color(list, current));
        assertEquals(0xFF333333, color(list, 1 - current));
        // The button toggles playback: this second click pauses, and the third click resumes.
        fab.performClick();
        idle(300);
        assertFalse(MediaUtil.getInstance().getPlayer().isPlaying());
        fab.performClick();
        idle(300);
        assertTrue(MediaUtil.getInstance().getPlayer().isPlaying());

        // Expanding row 2 seeks the lesson audio to that line, which the test expects to start at
        // 3500 ms or later.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.findViewById(R.id.expand_button).performClick();
        idle(300);
        assertTrue(MediaUtil.getInstance().getPlayer().isPlaying());
        assertTrue(MediaUtil.getInstance().getPlayer().getCurrentPosition() >= 3500);
        // With the score forced to 3, the row shows 60'.
        SpeechEvaluator.setScoreForTest(3f);
        row.findViewById(R.id.btn_point_repeat).performClick();
        idle(300);
        assertEquals("60'", ((TextView) row.findViewById(R.id.tv_show_score)).getText().toString());
        row.findViewById(R.id.btn_point_listen).performClick();
        idle(300);
        // Listening back uses RecordPlayerUtil's player, not the lesson player.
        assertTrue(RecordPlayerUtil.getInstance().getPlayer().isPlaying());

        // Expanding row 0 seeks back to before the 2000 ms boundary.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.expand_button).performClick();
        idle(300);
        assertTrue(MediaUtil.getInstance().getPlayer().isPlaying());
        assertTrue(MediaUtil.getInstance().getPlayer().getCurrentPosition() < 2000);
        // paused and resumed, the clip still stops where the next line starts (2 s)
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.btn_point_play).performClick();
        first.findViewById(R.id.btn_point_play).performClick();
        assertTrue(MediaUtil.getInstance().getPlayer().isPlaying());
        // Idles until 200 ms past the 2 s boundary; if the position is already past 2200 ms, idle
        // runs no steps.
        idle(2200 - MediaUtil.getInstance().getPlayer().getCurrentPosition());
        assertFalse(MediaUtil.getInstance().getPlayer().isPlaying());
    }

    @Test
    public void playbackHighlightsAfterTheTextListIsMadeAgain() {
        // Detaching and reattaching the text fragment rebuilds its view. Playback must still
        // colour the rebuilt list, so the list is looked up only after the button is pressed.
        PointReadForWorkActivity activity = openLessonTwo();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment text = fragments.findFragmentById(R.id.fl_container);
        // commitNow applies each transaction at once, so the detach has finished before the attach
        // runs.
        fragments.beginTransaction().detach(text).commitNow();
        fragments.beginTransaction().attach(text).commitNow();
        Host.settle(500);

        activity.findViewById(R.id.fab).performClick();
        idle(2550);
        RecyclerView list = activity.findViewById(R.id.recyview_text_read);
        int current = MediaUtil.getInstance().getPlayer().getCurrentPosition() < 2000 ? 0 : 1;
        assertEquals(0xFFE8590C, color(list, current));
    }
}
