/*
 * Walks from MainActivity's person tab to DownLoadAppActivity and downloads an app's package from
 * its list row. It then checks the install intent that follows and the packaged file it points at.
 * On another row, two taps in a row cancel the download, so no install intent is started.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.global.App;
import cn.com.mimenix.utils.DateUtil;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownLoadAppActivityTest {

    @Test
    public void appFromThePersonTabDownloadsItsApkAndAsksToInstallASecondTapCancels() throws Exception {
        Host.prepare();
        // checked for updates today: no update screen starts in between, whichever test ran before
        App.getPreferencesManager().setCheckUpdateTime(DateUtil.getCurrentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(1000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        Host.settle(300);
        main.findViewById(R.id.ll_person_app).performClick();
        Intent next;
        // Other starts may be queued before it, so the loop drains intents until the download
        // screen's; if none matched, it would throw a NullPointerException.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(DownLoadAppActivity.class.getName()));
        DownLoadAppActivity apps = Robolectric.buildActivity(DownLoadAppActivity.class, next).setup().get();
        Host.settle(1500);
        // The screen text lists the two app names in this order, so row 0 is the first app and row
        // 1 the second.
        assertTrue(Host.screenText(apps).contains("Reader\nWords\n"));

        ListView list = apps.findViewById(R.id.listview_select_book);
        View words = list.getChildAt(1);
        words.performClick();
        assertEquals(View.VISIBLE, words.findViewById(R.id.progress_container).getVisibility());
        Host.settle(1500);
        assertEquals(100, ((NumberProgressBar) words.findViewById(R.id.number_progress_bar)).getProgress());
        // The install intent carries the apk MIME type and a file path; the test opens that file
        // as a zip and reads the first line of its manifest entry to confirm which package was
        // saved.
        Intent install = shadowOf(apps).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
            assertEquals("stand-in package app/words/words.apk",
                    new Scanner(apk.getInputStream(apk.getEntry("AndroidManifest.xml"))).nextLine());
        }

        View reader = list.getChildAt(0);
        // Two taps in a row start and then cancel the download: the progress hides and, after
        // settling, no install activity has been started.
        reader.performClick();
        reader.performClick();
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.progress_container).getVisibility());
        Host.settle(1000);
        assertNull(shadowOf(apps).getNextStartedActivity());
    }
}
