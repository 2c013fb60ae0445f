/*
 * Holds a single fixed xfkey parameter; the constructor takes no input.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

public class KdXfParams extends HttpParams {
    public KdXfParams(){
        put("xfkey","YOUR_XF_KEY");
    }
}
