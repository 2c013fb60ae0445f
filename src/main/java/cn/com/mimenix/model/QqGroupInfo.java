/*
 * Holds the two strings qq_group_name and qq_group_sign.
 */
package cn.com.mimenix.model;

/**
 * 首页qq群
 */

public class QqGroupInfo extends BaseBean {

    private static final long serialVersionUID = 5146516822922018241L;

    public String qq_group_name;
    public String qq_group_sign;
}
