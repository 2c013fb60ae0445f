/*
 * Public fields describe one word: its text, phonetic transcription, audio entries, meanings,
 * EnglishInfo entries and example sentences.
 */
package cn.com.mimenix.model;

import java.util.List;

/**
 * 单词详情
 */
public class WordDetailInfo extends BaseBean {

    private static final long serialVersionUID = 8711804336168016615L;

    public String word;

    /** 音标 */
    public String phonetic;

    /** 音频 */
    public List<String> audio;

    /** 释义 */
    public List<String> mean;

    public List<EnglishInfo> english;

    /** 例句 */
    public List<ExampleInfo> example;
}
