package cn.com.mimenix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理工具
 */
public class DateUtil {
    /**
     * 获得当前毫秒数
     *
     * @return 当前毫秒数
     */
    public static long getCurrentTimeMillis() {
        // Same value as System.currentTimeMillis().
        Date date = new Date();
        return date.getTime();
    }

    /**
     * 获得当前日期
     *
     * @return 当前日期，格式 yyyy.MM.dd
     */

    public static String getCurrentDate() {
        return formatDateDot(getCurrentTimeMillis());
    }

    /**
     * 将毫秒数转换成日期
     *
     * @param milliSeconds 毫秒数
     * @return 返回字符类型的日期 yyyy-MM-dd
     */
    public static String formatDate(long milliSeconds) {
        Date date = new Date(milliSeconds);
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
        // uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }


    /**
     * 将毫秒数转换成日期
     *
     * @param milliSeconds 毫秒数
     * @return 返回字符类型的日期 yyyy.MM.dd
     */
    public static String formatDateDot(long milliSeconds) {
        Date date = new Date(milliSeconds);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(date);
    }

}
