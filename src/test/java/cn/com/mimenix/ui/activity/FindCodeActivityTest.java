/*
 * Walks the three find-password screens opened from the login screen: phone entry, texted code
 * check with a resend wait, and new password entry. It then logs in with the new password. Each
 * screen's result is handed back by hand so the earlier screens finish.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.ui.fragment.MeTab;
import cn.com.mimenix.ui.fragment.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FindCodeActivityTest {

    /**
     * Clicks, waits 800 ms for any request, and checks the latest toast only when one is given;
     * with null, what follows does the checking.
     */
    private static void click(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        Host.settle(800);
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void findPasswordWithTheTextedCodeSavesTheNewPassword() {
        PersonFragment me = MeTab.open();
        me.getView().findViewById(R.id.tv_user_grade).performClick();
        LoginActivity login = MeTab.next(me.getActivity(), LoginActivity.class);
        login.findViewById(R.id.tv_forget_code).performClick();
        FindCodeActivityOne one = MeTab.next(login, FindCodeActivityOne.class);
        click(one, R.id.btn_next, "电话号码不能为空");
        MeTab.type(one, R.id.et_phone, "13800000003");
        click(one, R.id.btn_next, null);
        FindCodeActivityTwo two = MeTab.next(one, FindCodeActivityTwo.class);
        Host.settle(800);
        // A resend right after screen two opens is refused as too frequent.
        click(two, R.id.request_code, "发送过于频繁，稍后重试");
        // half a minute on, a resend sends a new code, and the wait starts again from it
        ReflectionHelpers.setField(two, "lastSendTime", System.currentTimeMillis() - 31000);
        // With lastSendTime 31 s back, the resend goes through. The toast reset means the next
        // check sees only a toast from the following resend, which is refused because the wait now
        // counts from the new send.
        click(two, R.id.request_code, null);
        ShadowToast.reset();
        click(two, R.id.request_code, "发送过于频繁，稍后重试");
        MeTab.type(two, R.id.et_code, "111111");
        // A wrong code is refused, and the correct one moves on to screen three.
        click(two, R.id.btn_finish, "验证码不正确");
        MeTab.type(two, R.id.et_code, "246810");
        click(two, R.id.btn_finish, null);
        FindCodeActivityThird three = MeTab.next(two, FindCodeActivityThird.class);
        MeTab.type(three, R.id.et_code1, "pw5678");
        MeTab.type(three, R.id.et_code2, "pw5679");
        // Differing passwords are refused; matching ones save the new password and finish screen
        // three.
        click(three, R.id.btn_finish, "两次输入的密码不一致");
        MeTab.type(three, R.id.et_code2, "pw5678");
        click(three, R.id.btn_finish, "修改密码成功");
        assertTrue(three.isFinishing());
        // the host hands each result back to the screen that asked
        shadowOf(two).receiveResult(three.getIntent(), shadowOf(three).getResultCode(), null);
        shadowOf(one).receiveResult(two.getIntent(), shadowOf(two).getResultCode(), null);
        assertTrue(two.isFinishing() && one.isFinishing());

        // Logging in with the new password finishes the login screen, which shows the password was
        // saved.
        MeTab.type(login, R.id.et_username, "13800000003");
        MeTab.type(login, R.id.et_password, "pw5678");
        click(login, R.id.btn_login, null);
        assertTrue(login.isFinishing());
    }
}
