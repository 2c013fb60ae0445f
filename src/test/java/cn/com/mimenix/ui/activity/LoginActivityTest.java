/*
 * Covers LoginActivity. A good login from the person tab finishes with RESULT_OK, stores the user
 * and refreshes the tab's profile text. An empty password, a short user name, a wrong password and
 * an unknown user are each refused with their own toast. After each refusal the screen stays open
 * and no loading dialog is left showing.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.ui.fragment.MeTab;
import cn.com.mimenix.ui.fragment.PersonFragment;
import cn.com.mimenix.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginFromTheMeTabSavesTheUserAndGoesBack() {
        PersonFragment me = MeTab.open();
        me.getView().findViewById(R.id.tv_user_grade).performClick();
        LoginActivity login = MeTab.next(me.getActivity(), LoginActivity.class);
        MeTab.type(login, R.id.et_username, "13800000001");
        MeTab.type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        Host.settle(1000);
        assertTrue(login.isFinishing());
        // RESULT_OK and the stored user_id show the login was saved before the screen closed.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1001", UserInfoUtil.getUserInfo().user_id);
        MeTab.back();
        // After going back, the person tab's text starts with the logged-in user's profile lines.
        assertTrue(Host.screenText(me.getActivity()).startsWith("Lily\n8岁\n小学英语三年级\n"));
    }

    @Test
    public void emptyFieldsWrongPasswordAndUnknownUserAreRefusedAndTheScreenStaysUsable() {
        Host.prepare();
        // Started directly with a from_where extra rather than through the person tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("from_where", "login_from_app");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Each case is user name, password and expected toast; both fields are retyped each round,
        // so one case's text does not carry into the next.
        String[][] cases = {{"13800000001", "", "密码不能为空"}, {"1380000", "abc123", "用户名不正确"},
                {"13800000001", "abc124", "密码不正确"}, {"13900000009", "abc123", "用户不存在,请确认用户名"}};
        for (String[] c : cases) {
            MeTab.type(login, R.id.et_username, c[0]);
            MeTab.type(login, R.id.et_password, c[1]);
            login.findViewById(R.id.btn_login).performClick();
            Host.settle(800);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            Dialog loading = ShadowDialog.getLatestDialog();
            // A loading dialog may have shown for the request, but after a refusal it must be gone
            // or never shown.
            assertTrue(loading == null || !loading.isShowing());
            assertFalse(login.isFinishing());
        }
        // Only the user name is retyped: the password field still holds the last case's value,
        // which this user accepts.
        MeTab.type(login, R.id.et_username, "13800000001");
        login.findViewById(R.id.btn_login).performClick();
        Host.settle(800);
        assertTrue(login.isFinishing());
    }
}
