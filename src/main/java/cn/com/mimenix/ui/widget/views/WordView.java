/*
 * Turns a finger lift into a word selection: onTouchEvent hands the lift point to selectWordAt,
 * which maps it through the text layout to a character offset, widens that offset to the run of
 * letters around it, redraws the text with only that run highlighted, then calls the listener.
 */
package cn.com.mimenix.ui.widget.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Text in which a tap selects the word under the finger: the word is highlighted and the listener
 * told.
 */
@SuppressLint("AppCompatCustomView")
public class WordView extends TextView {

    private OnWordSelectListener onWordSelectListener;

    public WordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectWordAt(event.getX(), event.getY());
        }
        // Every touch is consumed, so the view never passes touches on, even ones that select
        // nothing.
        return true;
    }

    private void selectWordAt(float x, float y) {
        Layout layout = getLayout();
        String text = getText().toString();
        if (layout == null || text.isEmpty()) {
            return;
        }
        int line = layout.getLineForVertical(getScrollY() + (int) y - getTotalPaddingTop());
        int offset = layout.getOffsetForHorizontal(line, x - getTotalPaddingLeft());
        int start = offset;
        // Example: in "a cat!" a tap at offset 3 walks start back to 2 and end forward to 5,
        // selecting "cat".
        while (start > 0 && Character.isLetter(text.charAt(start - 1))) {
            start--;
        }
        int end = offset;
        while (end < text.length() && Character.isLetter(text.charAt(end))) {
            end++;
        }
        // An offset with no letter on either side gives an empty range, so nothing changes and the
        // listener is not called.
        if (start == end) {
            return;
        }
        // Built from the plain string, so any earlier highlight is dropped.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
        if (onWordSelectListener != null) {
            onWordSelectListener.onWordSelected();
        }
    }

    public void setOnWordSelectListener(OnWordSelectListener onWordSelectListener) {
        this.onWordSelectListener = onWordSelectListener;
    }

    public interface OnWordSelectListener {
        void onWordSelected();
    }
}
