package cn.com.mimenix.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the status bar with color under a black shade of the given alpha (0 keeps the colour,
     * 255 gives black).
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // Before Lollipop nothing changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // For example, alpha 128 on a red of 200 gives keep about 0.498 and a red of 100.
        float keep = 1 - alpha / 255f;
        Window window = activity.getWindow();
        // Without these two flags, setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.rgb is opaque, so color's own alpha is dropped.
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f)));
    }
}
