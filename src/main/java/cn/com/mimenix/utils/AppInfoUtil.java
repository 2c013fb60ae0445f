/*
 * Reads this app's own package data from the PackageManager, the version code and the label, and
 * returns a fallback value instead of throwing when the package lookup fails.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtil {
    /**
     * Throwing here blocks instances even when the constructor is reached by reflection, so the
     * class is used only through its static methods.
     */
    private AppInfoUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static final String tag = AppInfoUtil.class.getSimpleName();

    /**
     * 获取版本号
     */
    public static long getVersionCode(Context context) {
        // If the lookup throws, -1 is what gets returned, and the error is logged under tag.
        long versionCode = -1;
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            // The int versionCode field is widened to the long return type.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtil.logError(tag, "判断版本号获取错误::" + e.toString());
        }

        return versionCode;
    }

    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {

        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = null;
        String appName = null;
        try {
            // The label is read through its resource id, labelRes, not through a literal label
            // string.
            applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int labelRes = applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Null when the package lookup throws NameNotFoundException.
        return appName;
    }
}
