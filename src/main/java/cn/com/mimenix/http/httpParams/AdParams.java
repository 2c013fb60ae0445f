/*
 * Holds the single section request parameter used for ad queries.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/**
 * 广告参数
 */

public class AdParams extends HttpParams {
    /**
     * Defaults section to 6.
     */
    public AdParams() {
        put("section", 6);
    }

    public AdParams(int section) {
        put("section", section);
    }
}
