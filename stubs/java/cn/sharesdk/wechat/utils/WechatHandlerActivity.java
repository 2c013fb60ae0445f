// Stands in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils): no WeChat here, so no
// message ever arrives and it closes at once, as the handler does once it has passed a message on;
// subclasses override the two handlers.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
