package cn.com.mimenix.model;

/**
 *  收藏 查词 添加/变量单词
 */

public class AddWordInfo extends BaseBean {

    private static final long serialVersionUID = 3394656292549650807L;

    /** 单词 */
    public String word;

    /** 翻译 */
    public String mean;

    /** 添加时间 */
    public long addTime;

    /** 音频 */
    public String audio;

    /** 音标 */
    public String phonetic;
}
