package cn.com.mimenix.model;

import java.util.List;

/**
 * 点读页面包装类
 */

public class PointReadPageInfo extends BaseBean {

    private static final long serialVersionUID = 4378036518982032799L;

    // 点读页面索引id
    public String pic_id;
    // 点读页面图片
    public String pic_url;
    /**
     * Width and height arrive as strings and must be parsed before use.
     */
    // 点读页面宽度
    public String pic_width;
    // 点读页面高度
    public String pic_height;
    // 经典搜索词
    public List<RecInfo> pic_rec;
}
