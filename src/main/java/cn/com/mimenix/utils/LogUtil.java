/*
 * Sends log output to Android's Log only while Config.logLevel is TRUE; with FALSE, every method
 * does nothing. The level is read on every call, so changing it affects all later messages.
 */
package cn.com.mimenix.utils;

import android.util.Log;

/**
 * 日志打印输出相关工具
 */
public class LogUtil {
    /**
     * 表示是否打印日志
     */
    public enum DEBUG {TRUE, FALSE}

    /**
     * 根据是否为测试版本,获取DEBUG的级别
     *
     * @return
     */
    private static DEBUG getDebugLevel() {
        return Config.logLevel;
    }

    public static void logError(String tag, String message) {
        switch (getDebugLevel()) {
            case TRUE:
                Log.e(tag, message);
                break;
            case FALSE:
                break;
        }
    }

    /**
     * Delegates to logError, so these messages also go out at error priority.
     */
    public static void log(String tag, String message) {
        logError(tag, message);
    }

    public static void logError(String tag, Throwable throwable) {
        switch (getDebugLevel()) {
            case TRUE:
                Log.e(tag, "", throwable);
                break;
            case FALSE:
                break;
        }
    }

    /**
     * Logs with an empty tag and an empty message, so only the throwable and its stack trace
     * identify the entry.
     */
    public static void logWarning(Throwable throwable) {
        switch (getDebugLevel()) {
            case TRUE:
                Log.w("", "", throwable);
                break;
            case FALSE:
                break;
        }
    }

}
