/*
 * Tests the settings screen's cache line: a file written into the cache makes the shown size
 * non-zero, and clearing the cache deletes it and shows 0K.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.ui.fragment.MeTab;
import cn.com.mimenix.ui.fragment.PersonFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeettingActivityTest {

    @Test
    public void settingsShowTheCacheSizeAndClearTheCache() throws Exception {
        PersonFragment me = MeTab.open();
        // Writes 1536 bytes under the cache's lrc folder, so the size shown when settings opens
        // cannot be 0K.
        File lyric = new File(me.getActivity().getCacheDir(), "lrc/a.lrc");
        lyric.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(lyric)) {
            out.write(new byte[1536]);
        }
        me.getView().findViewById(R.id.ll_seetting).performClick();
        SeettingActivity settings = MeTab.next(me.getActivity(), SeettingActivity.class);
        TextView size = settings.findViewById(R.id.tv_cache);
        assertNotEquals("0K", size.getText().toString());
        settings.findViewById(R.id.ll_clear_cache).performClick();
        Host.settle(300);
        // After clearing, the label must read 0K and the file must be gone.
        assertEquals("0K", size.getText().toString());
        assertFalse(lyric.exists());
    }
}
