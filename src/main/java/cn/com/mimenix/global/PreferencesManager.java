/*
 * Keeps one process-wide preferences object and caches the last update-check time in memory. The
 * value is loaded once in the constructor and written through to storage on every set.
 */
package cn.com.mimenix.global;

import android.content.Context;

import cn.com.mimenix.utils.BasePerferencesManager;

public class PreferencesManager extends BasePerferencesManager {
    private long checkUpdateTime;
    private static PreferencesManager instance;

    public static PreferencesManager getInstance(Context context) {
        if(instance==null) {
            // Uses the application context whatever Context is passed in.
            instance = new PreferencesManager(context.getApplicationContext());
        }

        return instance;
    }

    private PreferencesManager(Context context) {
        super(context);
        loadCheckUpdateTime();
    }

    /**
     * 上次检查更新时间 只需要加载一次，所以在此函数中加载； 在修改的时候，直接修改值便可
     */
    private void loadCheckUpdateTime() {
        try {
            // Stays 0 when the key is absent or reading it throws.
            checkUpdateTime = getLong("CHECK_UPDATE_TIME", 0l);
        } catch (Exception e) {
        }
    }


    public long getCheckUpdateTime() {
        return checkUpdateTime;
    }

    public void setCheckUpdateTime(long time) {
        checkUpdateTime = time;
        putLong("CHECK_UPDATE_TIME", time);
    }

}
