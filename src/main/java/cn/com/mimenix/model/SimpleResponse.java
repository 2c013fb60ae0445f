/*
 * Response with only status and msg; toCommonResponse copies both into a new CommonResponse whose
 * data stays null.
 */
package cn.com.mimenix.model;

import java.io.Serializable;

/**
 * 请求返回去掉不用的字段
 */

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    //    0 表示执行成功 可能会提示msg,1表示执行失败，错误码详见msg
    public int status;
    //    执行成功，客户端可不理会msg内容，执行失败，errMsg可能有错误信息用于提示用户
    public String msg;

    // 换成CommonResponse
    public CommonResponse toCommonResponse() {

        // Raw type, so callers can assign it to any CommonResponse<T>.
        CommonResponse response = new CommonResponse<>();
        response.status = status;
        response.msg = msg;
        return response;
    }
}
