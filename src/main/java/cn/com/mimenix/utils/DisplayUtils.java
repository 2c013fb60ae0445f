/*
 * Caches the DisplayMetrics of the given context's resources in a static field when init is
 * called.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    private static DisplayMetrics displayMetrics = null;

    public static void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
