package cn.com.mimenix.ui.widget.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that keeps scrolling (its layout makes it a single-line marquee) without having the focus.
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        // The only constructor is the layout one, so this view is made from XML.
        super(context, attrs);
    }

    /**
     * The marquee only runs in a focused view, so this one always says it is focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
