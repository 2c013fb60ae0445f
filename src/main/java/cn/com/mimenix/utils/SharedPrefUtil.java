/*
 * Reads and writes simple values in one private preferences file named "config". Each write is
 * committed before the call returns.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    /**
     * Set from the first context passed in; every later call reuses it and ignores its own context
     * argument.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPrefs(context);
        // commit writes to disk on the calling thread; its boolean result is not checked.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = getPrefs(context);
        // Returns defValue when the key is missing; a key stored with a different type throws
        // ClassCastException.
        return prefs.getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt(key, defValue);
    }
}
