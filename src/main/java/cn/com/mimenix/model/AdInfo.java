package cn.com.mimenix.model;

/**
 * 广告信息
 */

public class AdInfo extends BaseBean {

    private static final long serialVersionUID = -502185428530123443L;

    /** 广告标题 */
    public String title;

    /** 跳转页面 */
    public String toUrl;

    /** 广告说明 */
    public String description;

    /** 图片路径 */
    public String imgSrc;

    /** 广告开始显示时间 */
    public String showTime;

    /** 内容 */
    public String content;

    /** 是否显示 已存在为true 不存在为false */
    public String is_show;
}
