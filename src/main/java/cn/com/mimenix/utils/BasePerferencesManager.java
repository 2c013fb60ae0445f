/*
 * Base for preference stores that share one private file, "app_preferences", opened through the
 * application context. Subclasses read values through getLong.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePerferencesManager {
    protected SharedPreferences preferences;

    protected SharedPreferences.Editor editor;

    public BasePerferencesManager(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("app_preferences",
                Context.MODE_PRIVATE);
        // One editor is kept and reused by every put on this instance.
        this.editor = preferences.edit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    protected long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
