/*
 * Minimal download record holding title, ori_id, mp3url and mp3lrc.
 */
package cn.com.mimenix.model;

public class DownContentInfo extends BaseBean{

    private static final long serialVersionUID = 5743726204642721491L;

    public String title;
    public int ori_id;
    public String mp3url;
    public String mp3lrc;
}
