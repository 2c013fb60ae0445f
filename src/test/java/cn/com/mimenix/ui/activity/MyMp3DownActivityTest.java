/*
 * Tests the downloads screen end to end. A lesson is downloaded through the book-list test's
 * helpers, then listed, opened in the player by a tap, and removed by a long press and a confirmed
 * dialog. The single test carries the downloaded file and the content record with ori_id 1 through
 * all its steps, so the steps must run in this order: each one depends on the state the previous
 * one left.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.utils.CommonUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyMp3DownActivityTest {

    @Test
    public void downloadsAreListedOpenedAndDeleted() {
        Host.prepare();
        // Opens book "11" with the book-list test's helpers and downloads its first lesson, which
        // gives the record with ori_id 1 a local mp3 path that must exist before the downloads
        // screen is built.
        ConceptBookListActivityTest.downloadFirst(ConceptBookListActivityTest.openBook("11"));
        File mp3 = new File(CommonUtil.findContentByOriId(1).native_mp3url);
        assertTrue(mp3.exists());

        MyMp3DownActivity downloads = Robolectric.buildActivity(MyMp3DownActivity.class).setup().get();
        Host.settle(200);
        assertTrue(Host.screenText(downloads).contains("Lesson 1 Good morning!"));
        RecyclerView list = downloads.findViewById(R.id.recycle_mp3_down);
        list.getChildAt(0).performClick();
        // The tap only records an intent, and Robolectric does not start the next activity by
        // itself, so the test builds ContentActivity from that intent.
        ContentActivity player = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(downloads).getNextStartedActivity()).setup().get();
        Host.settle(300);
        assertTrue(Host.screenText(player).contains("Good morning, Lily."));

        list.getChildAt(0).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog's positive button is what deletes; the long press alone only opens
        // the dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(200);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deletion must remove the file, reset down_state to 0 and empty the adapter.
        assertFalse(mp3.exists());
        assertEquals(0, CommonUtil.findContentByOriId(1).down_state);
        assertEquals(0, list.getAdapter().getItemCount());
        // The decoration count staying at 1 shows that refreshing the list after a delete does not
        // add another decoration.
        assertEquals(1, list.getItemDecorationCount());
    }
}
