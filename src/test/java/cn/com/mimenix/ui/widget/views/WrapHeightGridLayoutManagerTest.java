/*
 * Checks that WrapHeightGridLayoutManager makes a RecyclerView as tall as its grid rows: each row
 * is an item's own height plus the 4 px bottom offset from a decoration. This holds even though
 * the height spec is an exact 1000, and the height shrinks once the adapter reports fewer items.
 */
package cn.com.mimenix.ui.widget.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// NATIVE: an item's text is measured, so its height follows the width it gets
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrapHeightGridLayoutManagerTest {

    /**
     * getItemCount reads this field, so changing it and notifying the adapter shrinks the list
     * partway through the test.
     */
    private int items = 5;

    @Test
    public void twoColumnListIsAsHighAsItsRowsAndTheirDividers() {
        final Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        // With two columns, 5 items fill 3 rows and 3 items fill 2.
        list.setLayoutManager(new WrapHeightGridLayoutManager(context, 2));
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets 4 px below it, which the expected height adds once per row.
                outRect.set(0, 0, 0, 4);
            }
        });
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(context);
                item.setText("word");
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        // A lone TextView with the same text gives the item height the assertions expect, so no
        // font size is hard-coded.
        TextView row = new TextView(context);
        row.setText("word");
        row.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), height = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY);

        list.measure(width, height); // before its first layout the list has no rows to measure
        list.layout(0, 0, 400, 1000);
        // requestLayout forces the next measure call to run again; with the same specs, measure
        // would otherwise reuse the earlier result, taken while there were no rows.
        list.requestLayout();
        list.measure(width, height);
        // For example, 20 px rows give 3 * (20 + 4) = 72, far under the 1000 the spec allows.
        assertEquals(3 * (row.getMeasuredHeight() + 4), list.getMeasuredHeight());
        // fewer items: rows come back from the recycled ones, which keep their old places
        items = 3;
        list.getAdapter().notifyDataSetChanged();
        list.layout(0, 0, 400, 1000);
        list.requestLayout();
        list.measure(width, height);
        assertEquals(2 * (row.getMeasuredHeight() + 4), list.getMeasuredHeight());
    }
}
