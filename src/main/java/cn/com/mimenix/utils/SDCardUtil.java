/*
 * Reports whether external storage is mounted with read and write access.
 */
package cn.com.mimenix.utils;

import android.os.Environment;

/**
 * sd卡相关的辅助类
 */
public class SDCardUtil {
    /**
     * 判断当前SD卡是否已挂载
     */
    public static boolean isSdCardMounted() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
