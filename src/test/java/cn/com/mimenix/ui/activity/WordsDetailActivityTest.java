/*
 * Opens the word detail screen for a word. It checks the meanings, examples and pronunciation
 * audio, and a reading score that is shown, kept after the screen is destroyed, and shown again on
 * reopening. open builds the screen from a word extra and settles. readAloud makes the evaluator
 * answer a fixed score for one tap of the repeat button.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.MediaUtilOld;

import com.iflytek.cloud.SpeechEvaluator;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WordsDetailActivityTest {

    static ActivityController<WordsDetailActivity> open(String word) {
        ActivityController<WordsDetailActivity> controller = Robolectric.buildActivity(WordsDetailActivity.class,
                new Intent().putExtra("word", word)).setup();
        Host.settle(800);
        return controller;
    }

    /** Reads the word aloud to the evaluator, which answers this score (0 to 5, null: too quiet). */
    static void readAloud(WordsDetailActivity detail, Float score) {
        // The score is set just before the click and cleared just after, so only this reading gets
        // it.
        SpeechEvaluator.setScoreForTest(score);
        detail.findViewById(R.id.btn_point_repeat).performClick();
        Host.settle(200);
        SpeechEvaluator.setScoreForTest(null);
    }

    @Test
    public void wordShowsItsMeaningsExamplesAndAudioAndKeepsTheReadingScore() {
        Host.prepare();
        // Another word's screen is opened and torn down first, so the player checked below must
        // hold the hello audio, not that word's.
        open("thank").pause().stop().destroy();
        ActivityController<WordsDetailActivity> controller = open("hello");
        WordsDetailActivity detail = controller.get();
        String screen = Host.screenText(detail);
        assertTrue(screen, screen.contains("[həˈləʊ]") && screen.contains("int. 你好；喂")
                && screen.contains("used as a greeting") && screen.contains("Hello, I'm Mike."));
        MediaPlayer audio = MediaUtilOld.getInstance().getPlayer();
        assertEquals(DataSource.toDataSource("http://dict.learnsite.example/audio/hello.mp3"), shadowOf(audio).getDataSource());
        assertTrue(audio.isPlaying());
        // Six seconds of main looper time pass before the reading, so it starts after the audio.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        readAloud(detail, 4.3f);
        // A score of 4.3 out of 5 is shown as 86: 4.3 × 20 = 86.
        assertEquals("86'", ((TextView) detail.findViewById(R.id.tv_show_score)).getText().toString());
        controller.pause().stop().destroy();
        // The saved record for the word is read after the screen is destroyed.
        assertEquals("86", CommonUtil.getWordSaveInfo("hello").score);
        // A new screen for the same word shows the saved score, without the apostrophe the live
        // score carries.
        assertEquals("86", ((TextView) open("hello").get().findViewById(R.id.tv_show_score)).getText().toString());
    }

    @Test
    public void aQuietReadingAndAnUnknownWordSaySo() {
        Host.prepare();
        // A null score stands for a reading that was too quiet, which gets its own toast.
        readAloud(open("thank").get(), null);
        assertEquals("宝贝,你的声音太小了~", ShadowToast.getTextOfLatestToast());
        // A word with no entry gives the not-found toast.
        open("zebra");
        assertEquals("没有找到这个单词", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.screenText(open("tom").get()).contains("n. 汤姆（男子名）"));
    }
}
