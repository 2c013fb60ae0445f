/*
 * Holds one word with its follow-read score and recording path, as strings.
 */
package cn.com.mimenix.model;

/**
 * 单词跟读成绩
 */
public class WordSaveInfo extends BaseBean {

    private static final long serialVersionUID = -7397144344707449424L;

    public String word;

    /** 成绩 */
    public String score;

    /** 录音路径 */
    public String isepath;
}
