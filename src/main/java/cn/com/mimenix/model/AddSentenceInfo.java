package cn.com.mimenix.model;

/**
 * 添加句子 添加变量句子
 */

public class AddSentenceInfo extends BaseBean {

    private static final long serialVersionUID = -3707305151912062201L;

    /** 所属文章id */
    public int sourceId;

    /** 句子id */
    public String sentenceId;

    /** 英文文本 */
    public String entext;

    /** 中文 */
    public String cntext;

    /** 添加时间 */
    public long addTime;

    /** 句子音频路径 */
    public String audio;
}
