/*
 * Describes a category or e-book node found by cid, with its parent par and, for e-books, chapter
 * titles.
 */
package cn.com.mimenix.model;

import java.util.List;

public class BookListInfo extends BaseBean {

    //分类或者电子书头像
    public String pic;
    //上级分类
    public String par;
    //分类或者电子书名称
    public String name;
    //分类或者电子书描述
    public String intro;
    //所有子节点，只有电子书才有，存放电子书章节标题
    public List<String> child;
    //分类或者电子书id
    public String cid;
}
