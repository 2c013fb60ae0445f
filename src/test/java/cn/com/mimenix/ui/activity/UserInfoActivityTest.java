/*
 * Edits the profile from a logged-in me tab: it changes the name, sex, age and grade, saves, and
 * checks both the me tab header and the user info a fresh login brings back from the server. MeTab
 * supplies the login, the next started activity and the return to the main screen.
 */
package cn.com.mimenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.model.UserInfo;
import cn.com.mimenix.ui.fragment.MeTab;
import cn.com.mimenix.ui.fragment.PersonFragment;
import cn.com.mimenix.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void nameSexAgeAndGradeAreSavedOnTheServerAndShownOnTheMeTab() {
        PersonFragment me = MeTab.loggedIn("13800000004");
        assertTrue(Host.screenText(me.getActivity()).startsWith("Amy\n10岁\n小学英语五年级\n"));
        me.getView().findViewById(R.id.ll_person_info).performClick();
        UserInfoActivity info = MeTab.next(me.getActivity(), UserInfoActivity.class);
        assertEquals("Amy", ((TextView) info.findViewById(R.id.et_babyName)).getText().toString());
        // The spinners are set by position. The expected results show the mapping: sex index 0
        // becomes boy, age index 3 becomes 7, and grade index 1 becomes grade 2, both on the
        // header and in the stored user.
        MeTab.type(info, R.id.et_babyName, "Ann");
        ((Spinner) info.findViewById(R.id.spinner_sex)).setSelection(0);
        ((Spinner) info.findViewById(R.id.spinner_age)).setSelection(3);
        ((Spinner) info.findViewById(R.id.spinner_grade)).setSelection(1);
        // The settle lets the spinner selections take effect before saving reads them.
        Host.settle(200);
        info.findViewById(R.id.btn_save_info).performClick();
        Host.settle(1000);
        assertEquals("更改资料成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        // back pauses and resumes the main activity, and the header is then expected to show the
        // saved values.
        MeTab.back();
        assertTrue(Host.screenText(me.getActivity()).startsWith("Ann\n7岁\n小学英语二年级\n"));

        // what the server keeps comes back at the next login
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This login is built directly rather than through MeTab, so the user read afterwards
        // comes from this login's answer.
        MeTab.type(login, R.id.et_username, "13800000004");
        MeTab.type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        Host.settle(1000);
        UserInfo user = UserInfoUtil.getUserInfo();
        // The four fields are joined so that one failed assertion shows all of them.
        assertEquals("Ann boy 7 2", user.stu_name + " " + user.stu_sex + " " + user.stu_age + " " + user.stu_grade);
    }
}
