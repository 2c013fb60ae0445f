/*
 * Checks the text screen: saved words are listed under their day, and a tap on laid-out text
 * selects or marks the word under the finger. tap and drag turn a character offset into view
 * coordinates through the view's Layout, then send a down, a move and an up. selected reads back
 * the EditText's current selection. Native graphics mode gives the Layout real measurements, so
 * those offsets map to real positions.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.model.AddWordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// NATIVE: a tap finds its word only where text is measured
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    private static void tap(TextView view, int offset) {
        // A tap is a drag of zero pixels, so the down, the move and the up all land on one point.
        drag(view, offset, 0);
    }

    /** A finger down on the character at offset that moves dy pixels down before it lifts. */
    private static void drag(TextView view, int offset, int dy) {
        Layout layout = view.getLayout();
        // getPrimaryHorizontal gives the left edge of the character in layout space, and adding
        // the total left padding converts it to view space. The +2 puts the finger inside the
        // glyph rather than on its edge; with padding 40 and an edge at 0, x is 42.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 2;
        float y = view.getTotalPaddingTop() + layout.getLineBaseline(0) - 2;
        long now = SystemClock.uptimeMillis();
        // Every event reuses one down time and event time, so the gesture has no duration.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static String selected(EditText page) {
        // When start equals end, subSequence gives the empty string; the drag case relies on this.
        return page.getText().subSequence(page.getSelectionStart(), page.getSelectionEnd()).toString();
    }

    @Test
    public void savedWordsUnderTheirDayAndATapSelectsAWord() {
        Host.prepare();
        for (String word : new String[]{"apple", "book"}) {
            AddWordInfo info = new AddWordInfo();
            info.word = word;
            // Both words get the same add time, so they fall under a single day.
            info.addTime = 1700000000000L;
            info.save();
        }
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        Host.settle(300);
        RecyclerView list = activity.findViewById(R.id.recy_text);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Host.screenText(activity).contains("apple\nbook\n"));

        EditText page = activity.findViewById(R.id.text_page);
        // Offset 6 lies inside the page's second word, which is then read back as the selection.
        tap(page, 6);
        assertEquals("morning", selected(page));
        // with a wider padding the text moves, and a tap still picks the word under the finger
        page.setPadding(40, page.getPaddingTop(), page.getPaddingRight(), page.getPaddingBottom());
        // The settle lets layout run again with the new padding before tap reads
        // getTotalPaddingLeft.
        Host.settle(100);
        tap(page, 1);
        assertEquals("Good", selected(page));
        // a vertical drag is a scroll, not a tap
        drag(page, 6, 20);
        // After the 20 px move the selection is empty, so nothing stays selected from the earlier
        // taps.
        assertEquals("", selected(page));
        TextView words = activity.findViewById(R.id.word_view);
        tap(words, 1);
        // The word view marks the tapped word with a BackgroundColorSpan instead of a selection.
        // Exactly one span is expected, covering the word at offset 1.
        BackgroundColorSpan[] marks = ((Spanned) words.getText()).getSpans(0, words.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("Thank", words.getText().subSequence(((Spanned) words.getText()).getSpanStart(marks[0]), ((Spanned) words.getText()).getSpanEnd(marks[0])).toString());
    }
}
