/*
 * Holds endpoint URLs as mutable static strings; only the bind URL uses HTTPS.
 */
package cn.com.mimenix.http;

public class Urls {
    // 注册
    public static String registerUrl = "http://common.api.service.example/user/register";

    // 手机帮绑定
    public static String bindUrl = "https://common.api.service.example/user/bind";

    // 启动页广告
    public static String adUrl = "http://common.api.service.example/ad/info";
}
