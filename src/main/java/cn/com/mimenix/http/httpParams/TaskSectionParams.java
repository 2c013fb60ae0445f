/*
 * Requests the zuoye section of one book, keyed by book_id under action pointReading.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class TaskSectionParams extends HttpParams {

    public TaskSectionParams(String bookId) {
        put("action", "pointReading");
        put("second_action", "zuoye");
        put("book_id", bookId);
    }
}
