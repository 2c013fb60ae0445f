package cn.com.mimenix.model;

/**
 * 歌词内容
 */

public class LrcItem extends BaseBean {
    private static final long serialVersionUID = -1519625269700557291L;

    /**
     * time : 开始时间  x 1000
     * value : 歌词
     */

    public long time;
    /**
     * The line text; time is the start time multiplied by 1000.
     */
    public String value;

}
