/*
 * Converts dp to pixels with the screen density, rounding to nearest.
 */
package cn.com.lannelia.library.fabs;

import android.content.Context;

public class Util {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
