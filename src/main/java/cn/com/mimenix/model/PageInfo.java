/*
 * One point-reading page: its pic_id, image URL and a list of RecInfo entries.
 */
package cn.com.mimenix.model;

import java.util.List;

/**
 * 点读内容信息
 */

public class PageInfo extends BaseBean {

    private static final long serialVersionUID = 232296970589925712L;

    // 点读页面索引id
    public String pic_id;
    // 点读页面图片
    public String pic_url;
    // 经典搜索词
    public List<RecInfo> rec;
}
