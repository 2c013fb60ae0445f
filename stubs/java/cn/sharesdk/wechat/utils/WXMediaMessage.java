// Stands in for ShareSDK's WeChat WXMediaMessage (cn.sharesdk.wechat.utils): a message and its payload.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
