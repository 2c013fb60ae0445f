/*
 * Reads screen and status bar sizes in pixels, and works out the height left for content.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.com.mimenix.global.App;

public class ScreenUtils {

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 通过反射读取状态栏高度，失败时返回-1
     */
    public static int getStatusBarHeight(Context context) {
        // Kept as -1 if any reflection or resource step fails.
        int statusBarHeight = -1;
        try {
            // Loads the platform's internal dimension table, reads the resource id in its
            // status_bar_height field, and turns that id into pixels for this context.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resourceId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获得手机可用高度
     *
     * @return 屏幕高度减去96dp和状态栏高度
     */
    public static float getUsableHeight() {
        // Uses the cached UserInfoUtil.screenHeight, which is 0 until UserInfoUtil.init has run.
        // Example: a height of 1920, 96 dp as 288 px and a status bar of 72 give 1560. If the
        // status bar lookup fails, -1 is subtracted, so the result is one pixel more.
        return UserInfoUtil.screenHeight -
                DensityUtils.dp2px(96.0F, App.context) -
                getStatusBarHeight(App.context);
    }
}
