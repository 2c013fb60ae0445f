package cn.com.mimenix.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideCacheUtil {
    private static GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * Glide clears its disk cache only off the main thread, so this runs on a new thread.
     */
    public void clearDiskCache(final Context context) {
        // The application context, so the thread holds no activity.
        final Context appContext = context.getApplicationContext();
        // Each call starts its own thread, and nothing waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }
}
