/*
 * Has no fields of its own; everything comes from BaseBean.
 */
package cn.com.mimenix.model;

public class HomeNewsInfo extends BaseBean{

    private static final long serialVersionUID = -1538013135956453116L;
}
