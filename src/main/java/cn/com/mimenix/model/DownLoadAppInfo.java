/*
 * One downloadable app's link, name, image and description, with an int down_state flag.
 */
package cn.com.mimenix.model;

/**
 * 下载应用信息
 */

public class DownLoadAppInfo extends BaseBean {

    private static final long serialVersionUID = 5146516822922018551L;

    public String app_url;
    public String app_name;
    public String img_url;
    public String descs;
    public int down_state;//app是否已下载 1已下载 0 未下载
}
