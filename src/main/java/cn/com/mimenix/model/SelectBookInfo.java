/*
 * One publisher's books seen as a flat list: the publisher name as the header row, then each
 * BookInfo.
 */
package cn.com.mimenix.model;

import java.util.List;

/**
 * 所有书本信息
 */

public class SelectBookInfo extends BaseBean {

    private static final long serialVersionUID = 9189637894497229534L;

    /** 出版商 */
    public String book_publisher;

    /** 册列表 */
    public List<BookInfo> book_list;

    public Object getitem(int position){
        if(position == 0){
            return book_publisher;
        }else{
            return book_list.get(position - 1);
        }
    }

    /**
     * Counts the header row too, so three books give four rows.
     */
    public int getItemCount(){
        return book_list.size() + 1;
    }
}
