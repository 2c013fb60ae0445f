/*
 * Converts dp to whole pixels by the display density, truncating: 1.3dp at density 2.0 gives 2.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    public static int dp2px(float dpVal, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
