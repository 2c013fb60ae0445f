/*
 * One hot news list entry; every field, including id and ctime, is a String, so ids and times must
 * be parsed before numeric use.
 */
package cn.com.mimenix.model;

/**
 * 热门资讯列表
 */

public class ListNewsInfo extends BaseBean {

    private static final long serialVersionUID = 2079338255858891670L;

    public String id;

    /** 标题 */
    public String title;

    /** 文库地址 */
    public String small_text;

    /** 栏目名称 */
    public String classname;

    /** pc地址 */
    public String classid;

    /** 录入时间 */
    public String ctime;

    /** 中等音频文章 */
    public String mp3url;

    /** 中等音频文章歌词地址 */
    public String mp3lrc;

    /** 标准发音 */
    public String username;

    /** 重音强调文章 */
    public String pclassname;

    /** 静音文章 */
    public String onclick;

    /** 标题图片 */
    public String pic;
}
