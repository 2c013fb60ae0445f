/*
 * Four string fields describing one book, persisted and serialized through BaseBean.
 */
package cn.com.mimenix.model;

/**
 * 书籍详细信息
 */

public class BookDetailInfo extends BaseBean {

    private static final long serialVersionUID = -309265553180864209L;

    /** 头像 */
    public String pic;

    /** 名字 */
    public String name;

    /** 上一级 */
    public String par;

    /** 描述 */
    public String intro;
}
