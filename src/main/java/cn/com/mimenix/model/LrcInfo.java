/*
 * Lyrics record: title, album and singer strings plus an ArrayList of timed LrcItem lines.
 */
package cn.com.mimenix.model;

import java.util.ArrayList;

public class LrcInfo extends BaseBean {

    private static final long serialVersionUID = -733859330726257004L;

    /**
     * title : 专辑名称
     * singer : 歌手
     * infos : 歌词列表
     */

    public String title;
    public String album;
    public String singer;
    public ArrayList<LrcItem> infos;
}
