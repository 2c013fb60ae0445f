// Stands in for ShareSDK's WeChat WXAppExtendObject (cn.sharesdk.wechat.utils): an app payload's extra info.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
