/*
 * WebView that, in each constructor, appends a plain child View and copies every later background
 * color onto that child as well as onto itself.
 */
package cn.com.mimenix.ui.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WebView extends android.webkit.WebView {
    private View backgroundView;

    public WebView(Context context) {
        super(context);
        initBackgroundView();
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackgroundView();
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundView();
    }

    private void initBackgroundView() {
        backgroundView = new View(getContext());
        addView(backgroundView, -1);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // The field is still null if the super constructor calls this method, because
        // initBackgroundView runs only after that constructor returns.
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(color);
        }
    }
}
