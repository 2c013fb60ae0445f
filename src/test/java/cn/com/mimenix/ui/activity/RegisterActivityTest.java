/*
 * Tests registration reached through the real UI path: the Me tab, then login, then its register
 * link. A phone number gets a texted code, after which the send button counts down and cannot be
 * clicked. A correct code and password register the account, close both register and login, and
 * log in, after which the Me tab shows the name. The other test checks the refusals in the order
 * the screen makes them.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.ui.fragment.MeTab;
import cn.com.mimenix.ui.fragment.PersonFragment;
import cn.com.mimenix.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Kept in fields so a test can later check the Me tab and that login was finished as well.
     */
    private PersonFragment me;
    private LoginActivity login;

    /** Me tab, then login, then its register link. */
    private RegisterActivity openRegister() {
        me = MeTab.open();
        // Tapping the grade label on a logged-out Me tab opens login; MeTab.next builds whichever
        // activity was started.
        me.getView().findViewById(R.id.tv_user_grade).performClick();
        login = MeTab.next(me.getActivity(), LoginActivity.class);
        login.findViewById(R.id.tv_right).performClick();
        return MeTab.next(login, RegisterActivity.class);
    }

    private static void sendCode(RegisterActivity register, String phone) {
        MeTab.type(register, R.id.et_register_phone, phone);
        register.findViewById(R.id.btn_send_code).performClick();
        // Host.settle is called after the tap, before the button text is checked.
        Host.settle(800);
    }

    private static void submit(RegisterActivity register, String code, String password) {
        MeTab.type(register, R.id.et_register_code, code);
        MeTab.type(register, R.id.et_register_password, password);
        register.findViewById(R.id.btn_request_register).performClick();
        Host.settle(800);
    }

    @Test
    public void registerWithTheTextedCodeBindsTheAccountAndLogsIn() {
        RegisterActivity register = openRegister();
        sendCode(register, "13800000002");
        TextView send = register.findViewById(R.id.btn_send_code);
        // While the countdown runs, the button reads a number of seconds followed by "秒后重发" and is
        // not clickable.
        assertTrue(send.getText().toString().matches("\\d+秒后重发"));
        assertFalse(send.isClickable());
        MeTab.type(register, R.id.et_register_name, "Ben");
        // 246810 is the code this test setup accepts; the other test shows 111111 being refused.
        submit(register, "246810", "pw1234");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(UserInfoUtil.isLoggedIn());
        MeTab.back();
        // After going back, the Me tab's text starts with the registered name.
        assertTrue(Host.screenText(me.getActivity()).startsWith("Ben\n"));
    }

    @Test
    public void emptyFieldsAWrongCodeAndARegisteredPhoneAreRefused() {
        RegisterActivity register = openRegister();
        sendCode(register, "");
        assertEquals("请填写电话号码", ShadowToast.getTextOfLatestToast());
        // 13800000001 is already registered, but that is reported only once the password and code
        // pass. The refusals come in this order: empty password, then wrong code, then registered
        // phone.
        sendCode(register, "13800000001");
        submit(register, "246810", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(register, "111111", "pw1234");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        submit(register, "246810", "pw1234");
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertFalse(UserInfoUtil.isLoggedIn());
    }
}
