/*
 * Tests follow-read on lesson 1. contentIntent builds the lesson intent with a chosen lyric
 * address, so the same screen can be loaded with three lines or with none. The first test reaches
 * the screen from the player's follow-read button, seeks a line, checks that a paused and resumed
 * clip still stops at the next line, scores a forced result, plays the recording back, and checks
 * that the score is saved when the screen is destroyed. The second test covers an unscored,
 * too-quiet attempt and a lyric address that yields no lines.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.utils.RecordPlayerUtil;
import cn.com.mimenix.utils.SpeakMediaUtil;

import com.iflytek.cloud.SpeechEvaluator;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SpeakActivityTest {

    @After
    public void clearScore() {
        // Resets the static score hook so the unscored case in the other test is not given a
        // forced score.
        SpeechEvaluator.setScoreForTest(null);
    }

    /**
     * Puts the ContentInfo in a Bundle as a Serializable under content_info. Only the lyric
     * address varies, so the 9.lrc address can exercise the missing-lyrics path.
     */
    static Intent contentIntent(String lrc) {
        ContentInfo info = new ContentInfo();
        info.id = 1;
        info.ori_id = 1;
        info.title = "Everyday English 1：Lesson 1 Good morning!";
        info.mp3url = "http://media.example/ee1/1.mp3";
        info.mp3lrc = lrc;
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_info", info);
        return new Intent().putExtras(bundle);
    }

    private static View row(SpeakActivity speak, int position) {
        RecyclerView list = speak.findViewById(R.id.recyview_text_read);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void followReadFromThePlayerScoresKeepsAndPlaysBack() throws Exception {
        Host.prepare();
        ContentActivity player = Robolectric.buildActivity(ContentActivity.class,
                contentIntent("http://media.example/ee1/1.lrc")).setup().get();
        Host.settle(1500);
        player.findViewById(R.id.btn_gendu).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        // The follow-read button starts exactly one activity.
        assertNull(shadowOf(player).getNextStartedActivity());
        ActivityController<SpeakActivity> controller = Robolectric.buildActivity(SpeakActivity.class, next).setup();
        SpeakActivity speak = controller.get();
        Host.settle(2000);
        RecyclerView list = speak.findViewById(R.id.recyview_text_read);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Good morning, Lily.", ((TextView) row(speak, 1).findViewById(R.id.tv_entext)).getText().toString().trim());
        // the first line opens and plays its clip from the lesson's audio
        MediaPlayer clip = SpeakMediaUtil.getInstance().getMediaPlayer();
        // Once the screen has loaded, its clip player already holds the lesson's mp3 as its data
        // source.
        assertEquals(DataSource.toDataSource("http://media.example/ee1/1.mp3"), shadowOf(clip).getDataSource());

        row(speak, 1).findViewById(R.id.expand_button).performClick();
        Host.settle(300);
        assertTrue(clip.isPlaying());
        // Expanding row 1 seeks to that line, which the test expects to start at 1500 ms or later.
        assertTrue(clip.getCurrentPosition() >= 1500);
        // paused and resumed, the clip still stops where the next line starts (3.5 s)
        row(speak, 1).findViewById(R.id.btn_point_play).performClick();
        row(speak, 1).findViewById(R.id.btn_point_play).performClick();
        assertTrue(clip.isPlaying());
        // Idles until 200 ms past 3.5 s; by then the clip must have stopped itself at the
        // boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3700 - clip.getCurrentPosition()));
        assertFalse(clip.isPlaying());

        // A forced score of 4.37 is shown on the row as 87'.
        SpeechEvaluator.setScoreForTest(4.37f);
        row(speak, 1).findViewById(R.id.btn_point_repeat).performClick();
        Host.settle(500);
        assertEquals("87'", ((TextView) row(speak, 1).findViewById(R.id.tv_show_score)).getText().toString());

        row(speak, 1).findViewById(R.id.btn_point_listen).performClick();
        Host.settle(300);
        RecInfo line = DataSupport.where("entext like ?", "Good morning, Lily%").find(RecInfo.class).get(0);
        // The recording is a wav under external storage's readingapp/msc folder, named by the
        // line's recId; listening back must play that file.
        String recording = Environment.getExternalStorageDirectory().getAbsolutePath() + "/readingapp/msc/ise_" + line.recId + ".wav";
        assertTrue(new File(recording).exists());
        assertEquals(DataSource.toDataSource(recording), shadowOf(RecordPlayerUtil.getInstance().getPlayer()).getDataSource());

        controller.pause().stop().destroy();
        // Destroying the screen saves the shown score in the line's RecInfo row.
        assertEquals("87'", DataSupport.where("recId = ?", line.recId).find(RecInfo.class).get(0).score);
    }

    @Test
    public void tooQuietReadingAndMissingLyrics() {
        Host.prepare();
        SpeakActivity speak = Robolectric.buildActivity(SpeakActivity.class,
                contentIntent("http://media.example/ee1/1.lrc")).setup().get();
        Host.settle(1500);
        // With no forced score, repeating row 0 ends in the toast for a voice that is too quiet.
        row(speak, 0).findViewById(R.id.btn_point_repeat).performClick();
        Host.settle(500);
        assertEquals("宝贝,你的声音太小了~", ShadowToast.getTextOfLatestToast());

        speak = Robolectric.buildActivity(SpeakActivity.class, contentIntent("http://media.example/ee1/9.lrc")).setup().get();
        Host.settle(1500);
        // A lyric address that yields no lines shows the request_failure view.
        assertEquals(View.VISIBLE, speak.findViewById(R.id.request_failure).getVisibility());
    }
}
