/*
 * Carries a single xfappid string in one public field.
 */
package cn.com.mimenix.model;

/**
 * 讯飞appid
 */
public class XfInfo {
    public String xfappid;
}
