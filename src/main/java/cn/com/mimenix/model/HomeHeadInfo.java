/*
 * Declares no fields beyond those inherited from BaseBean.
 */
package cn.com.mimenix.model;

/**
 * 首页headInfo
 */

public class HomeHeadInfo extends BaseBean {

    private static final long serialVersionUID = -2330614196241664209L;
}
