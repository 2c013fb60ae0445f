/*
 * Records the last playback point of an article, with int state fields and its title.
 */
package cn.com.mimenix.model;

public class LastPlayInfo extends BaseBean{
    /** 上次播放文章id */
    public int contentId;

    /** 上次播放进度 */
    public int playPos;

    /** 上次播放状态 */
    public int playState;

    public int singleMp3;

    public int singleSentence;

    public int maxProgress;

    public String title;
}
