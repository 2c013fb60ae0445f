/*
 * Holds only user_id and does not extend BaseBean, so it is not persisted through LitePal.
 */
package cn.com.mimenix.model;

public class GuesterInfo {
    public String user_id;
}
