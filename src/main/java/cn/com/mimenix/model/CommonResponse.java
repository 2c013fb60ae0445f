/*
 * Generic response wrapper: status and msg describe the outcome, and data carries a payload of
 * type T.
 */
package cn.com.mimenix.model;

import java.io.Serializable;

public class CommonResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;
    //    0 表示执行成功 可能会提示msg,1表示执行失败，错误码详见msg
    public int status;
    //    执行成功，客户端可不理会msg内容，执行失败，errMsg可能有错误信息用于提示用户
    public String msg;
    public T data;
}
