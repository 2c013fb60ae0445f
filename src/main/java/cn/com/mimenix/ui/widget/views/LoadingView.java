package cn.com.mimenix.ui.widget.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Full-screen overlay: a dimmed background with a spinning progress bar in the middle.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
        // Black at alpha 80 of 255 dims whatever lies below.
        setBackgroundColor(Color.argb(80, 0, 0, 0));
        ProgressBar progressBar = new ProgressBar(context);
        // The progress bar keeps its own size and sits in the centre.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
