/*
 * Sends one word as the word detail request's only parameter.
 */
package cn.com.mimenix.http.httpParams;

import com.lzy.okgo.model.HttpParams;

/**
 * 获取单词详细信息参数
 */

public class WordDetailParams extends HttpParams {
    public WordDetailParams(String word){
        put("word",word);
    }
}
