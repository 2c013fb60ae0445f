/*
 * Checks the two WeChat request handlers of WXEntryActivity: a get-message request starts
 * PrivacyInfoActivity, and a show-message request toasts the extra info of its app payload.
 */
package cn.com.mimenix.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.com.mimenix.ui.activity.PrivacyInfoActivity;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aRequestFromWeChatOpensTheAppAndAShownMessageIsToasted() {
        // WechatHandlerActivity calls finish in onCreate, yet the handlers can still be called on
        // the returned instance.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        // getNextStartedActivity returns the earliest intent the activity started that has not yet
        // been read.
        assertEquals(PrivacyInfoActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "lesson 2";
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);
        assertEquals("lesson 2", ShadowToast.getTextOfLatestToast());
    }
}
