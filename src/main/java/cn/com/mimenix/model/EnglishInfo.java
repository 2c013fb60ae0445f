/*
 * Pairs a title with its explain text for tagged sentences.
 */
package cn.com.mimenix.model;

/**
 * 扩展英文字段 原句有标签的时候
 */

public class EnglishInfo extends BaseBean {

    private static final long serialVersionUID = -5509618185914571782L;

    public String title;

    public String explain;
}
