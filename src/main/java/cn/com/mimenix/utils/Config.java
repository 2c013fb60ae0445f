/*
 * Holds a compile-time log level constant, set to LogUtil.DEBUG.FALSE.
 */
package cn.com.mimenix.utils;

public class Config {
    public static final LogUtil.DEBUG logLevel = LogUtil.DEBUG.FALSE;
}
