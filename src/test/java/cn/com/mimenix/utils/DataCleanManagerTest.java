/*
 * Checks DataCleanManager's cache size reading, its clearing of the cache folder, and how
 * formatFileSize picks a unit.
 */
package cn.com.mimenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCleanManagerTest {

    @Test
    public void cacheSizeCountsNestedFilesAndClearEmptiesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File nested = new File(context.getCacheDir(), "lrc");
        nested.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(nested, "a.lrc"))) {
            // 1536 bytes is 1.5 KB; the file sits in a subfolder, so only a size walk that goes
            // into folders finds it.
            out.write(new byte[1536]);
        }
        assertEquals("1.50KB", DataCleanManager.getCacheSize(context));

        DataCleanManager.clearAllCache(context);
        // Clearing removes the subfolder itself, not just its files.
        assertFalse(nested.exists());
        assertEquals("0K", DataCleanManager.getCacheSize(context));
    }

    @Test
    public void fileSizeUnitsStepBy1024() {
        // Under 1024 bytes the size reads 0K rather than a byte count.
        assertEquals("0K", DataCleanManager.formatFileSize(1023));
        assertEquals("3.00MB", DataCleanManager.formatFileSize(3 * 1024 * 1024));
        // Written as a double because 2 * 1024 * 1024 * 1024 is 2147483648, one more than
        // Integer.MAX_VALUE, so int arithmetic would overflow.
        assertEquals("2.00GB", DataCleanManager.formatFileSize(2.0 * 1024 * 1024 * 1024));
    }
}
