/*
 * Requests the books of one grade, sending book_grade under action pointReading.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class SelectBookParams extends HttpParams {
    public SelectBookParams(String bookGrade){
        put("action","pointReading");
        put("book_grade",bookGrade);
    }
}
