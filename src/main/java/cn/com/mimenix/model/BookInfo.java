/*
 * Describes one textbook volume and nests its units as BookUnitInfo, each of which lists
 * LessonInfo lessons, giving a book, unit and lesson tree.
 */
package cn.com.mimenix.model;

import java.util.List;

/**
 * 各年级教材
 */

public class BookInfo extends BaseBean {

    private static final long serialVersionUID = 61824622990129034L;

    /** 教材id */
    public String book_id;

    /** 教材名称 */
    public String book_name;

    /** 教材题头 */
    public String book_title;

    /** 教材出版商 */
    public String book_publisher;

    /** 教材图片 */
    public String book_img;

    /** 教材图片包地址 */
    public String book_img_url;

    /** 教材单元 */
    public List<BookUnitInfo> book_unit;
}
