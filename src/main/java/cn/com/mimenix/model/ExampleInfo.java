/*
 * One example sentence with English and Chinese text, audio and an int id.
 */
package cn.com.mimenix.model;

/**
 * 例句信息
 */

public class ExampleInfo extends BaseBean {

    private static final long serialVersionUID = 4887868103935568674L;

    public int id;

    /** 英文例句 */
    public String en;

    /** 中文例句 */
    public String ch;

    /** 例句声音 */
    public String audio;
}
