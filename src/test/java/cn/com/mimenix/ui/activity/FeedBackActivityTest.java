/*
 * Checks the feedback screen reached from the person fragment's feedback row. A submit with only
 * the contact filled is refused with the empty-content toast. A filled submit sends content and
 * contact, shows the thanks toast and finishes the screen.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.ui.fragment.MeTab;
import cn.com.mimenix.ui.fragment.PersonFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackSendsContentAndContactInTheirFieldsAndRefusesEmptyContent() throws Exception {
        PersonFragment me = MeTab.open();
        me.getView().findViewById(R.id.ll_feed_back).performClick();
        FeedBackActivity feedback = MeTab.next(me.getActivity(), FeedBackActivity.class);
        MeTab.type(feedback, R.id.et_feed_back_phone, "13800000009");
        // Only the contact field has been typed, so the empty-content check refuses this submit.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());

        MeTab.type(feedback, R.id.et_feed_back, "More stories please");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The settle lets the feedback request complete before the toast and finishing state are
        // read.
        Host.settle(1000);
        assertEquals("反馈成功!多谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // the stand-in server logs each advice as "advice: <content> / <contact>"
        List<String> log = Files.readAllLines(Paths.get("target/server/server.log"), StandardCharsets.UTF_8);
        // Picks the last advice line in the log, since earlier submits may have logged their own;
        // get() fails the test if there is none.
        String advice = log.stream().filter(l -> l.startsWith("advice: ")).reduce((a, b) -> b).get();
        assertTrue(advice, advice.endsWith("More stories please / 13800000009"));
    }
}
