package cn.com.mimenix.ui.widget.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small mark placed over the seek bar at a repeat point: "A" or "B".
 */
@SuppressLint("AppCompatCustomView")
public class FlagView extends TextView {

    public FlagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        setTextColor(Color.WHITE);
        setPadding(6, 0, 6, 0);
    }

    /**
     * flag is "a" or "b".
     */
    public void setFlag(String flag) {
        // Shown in upper case, so "a" shows as "A".
        setText(flag.toUpperCase());
        // Only "a" gets the blue background. Anything else, "b" included, gets orange.
        setBackgroundColor("a".equals(flag) ? Color.rgb(16, 125, 211) : Color.rgb(230, 100, 30));
    }
}
