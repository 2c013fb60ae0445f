/*
 * Checks that a word row from NoteWordAdapter takes taps and long presses before any item listener
 * is set, and that a listener set later receives the bound item.
 */
package cn.com.mimenix.adapter;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.mimenix.model.AddWordInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteWordAdapterTest {

    @Test
    public void aWordRowTakesTapsWithoutAListenerAndHandsThemToOneOnceSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddWordInfo word = new AddWordInfo();
        word.word = "hello";
        word.addTime = System.currentTimeMillis();
        NoteWordAdapter adapter = new NoteWordAdapter(activity, Collections.singletonList(word));
        FrameLayout list = new FrameLayout(activity);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0, true);
        list.addView(row.itemView);
        adapter.onBindViewHolder(row, 0, true);
        // These taps come before setListener, so the test fails if the row's click handling throws
        // without a listener.
        row.itemView.performClick();
        row.itemView.performLongClick();

        // An array slot lets the anonymous listener record the item, since captured locals must be
        // effectively final.
        final Object[] tapped = new Object[1];
        adapter.setListener(new NoteWordAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                tapped[0] = data;
            }

            @Override
            public void onItemLongClick(View view, Object data, int position) {
            }
        });
        row.itemView.performClick();
        // Same instance, not an equal copy: the listener gets the very object from the list.
        assertSame(word, tapped[0]);
    }
}
