package cn.com.mimenix.utils;

import cn.com.mimenix.global.App;

import java.util.UUID;

public class UUIDS {

    /**
     * This install's id, made once and kept in the preferences.
     */
    public static String getUuid() {
        // Reads App.appContext, so call this only once the app has set it.
        return CommonUtil.getOrCreateUuid(App.appContext);
    }

    /**
     * A new random id on each call.
     */
    public static String generate() {
        // Not kept anywhere; use getUuid() for an id that stays the same.
        return UUID.randomUUID().toString();
    }
}
