/*
 * Carries a single uid string as a public field, nothing else.
 */
package cn.com.mimenix.model;

public class UidInfo {
    public String uid;
}
