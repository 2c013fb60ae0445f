/*
 * Drives the me tab reached through MeTab. Each entry must open its own screen, the avatar can
 * come from the camera or the gallery and is then cropped, saved and shown, and logout asks for
 * confirmation before it clears the user. answer plays the part of the system screens: it returns
 * a result for the picker or camera request, then expects a crop request and returns the cropped
 * picture in the data extra.
 */
package cn.com.mimenix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.com.en8848.dialog.hg.H5Url;
import cn.com.mimenix.Host;
import cn.com.mimenix.R;
import cn.com.mimenix.ui.activity.AboutActivity;
import cn.com.mimenix.ui.activity.DownLoadAppActivity;
import cn.com.mimenix.ui.activity.FeedBackActivity;
import cn.com.mimenix.ui.activity.LoginActivity;
import cn.com.mimenix.ui.activity.MyMp3DownActivity;
import cn.com.mimenix.ui.activity.NoteBookActivity;
import cn.com.mimenix.ui.activity.SeettingActivity;
import cn.com.mimenix.ui.activity.WebviewActivity;
import cn.com.mimenix.utils.FileUtil;
import cn.com.mimenix.utils.UserInfoUtil;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    @Test
    public void eachEntryOpensItsScreen() {
        PersonFragment me = MeTab.open();
        Activity main = me.getActivity();
        // ids and screens are parallel arrays, so ids[i] must open screens[i]. The first two
        // entries open login because MeTab.open leaves the user logged out.
        int[] ids = {R.id.tv_user_grade, R.id.ll_person_info, R.id.ll_feed_back, R.id.ll_seetting, R.id.ll_about,
                R.id.ll_person_app, R.id.ll_person_down, R.id.ll_person_note, R.id.ll_pricy};
        Class<?>[] screens = {LoginActivity.class, LoginActivity.class, FeedBackActivity.class, SeettingActivity.class,
                AboutActivity.class, DownLoadAppActivity.class, MyMp3DownActivity.class, NoteBookActivity.class,
                WebviewActivity.class};
        for (int i = 0; i < ids.length; i++) {
            me.getView().findViewById(ids[i]).performClick();
            // MeTab.next throws unless the started intent names this class, and then builds that
            // activity. asSubclass narrows the Class<?> to fit next's generic bound.
            Activity screen = MeTab.next(main, screens[i].asSubclass(Activity.class));
            assertFalse(screen.isFinishing());
            if (screen instanceof AboutActivity) {
                assertEquals("关于我们\n米门英语\n版本 1.0\n", Host.screenText(screen));
            }
            if (screen instanceof WebviewActivity) {
                // The privacy entry opens the web screen with the url H5Url supplies.
                assertEquals(H5Url.Companion.getPrivacyUrl(), screen.getIntent().getStringExtra("webview_url"));
            }
        }
        me.getView().findViewById(R.id.add_qq_group).performClick();
        // The group entry starts an intent whose data uses another app's url scheme, so only the
        // prefix is checked.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
    }

    /** Answers the picker or camera screen the me tab asked for, then the crop screen with this picture. */
    private static void answer(Activity main, Intent result, Bitmap cropped) {
        // Taking this intent off the queue lets the result be delivered against the request the me
        // tab made.
        Intent request = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        Intent crop = shadowOf(main).getNextStartedActivity();
        // The crop request is recognised by its action alone.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A null cropped picture sends a null intent, which is the case tested at the second
        // camera tap.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, cropped == null ? null : new Intent().putExtra("data", cropped));
    }

    @Test
    public void avatarFromCameraOrGalleryIsCroppedSavedAndShown() {
        PersonFragment me = MeTab.loggedIn("13800000001");
        Activity main = me.getActivity();
        ImageView head = me.getView().findViewById(R.id.iv_user_head);

        head.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        // peek leaves the intent queued so that answer can still take it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).peekNextStartedActivity().getAction());
        Bitmap photo = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
        answer(main, null, photo);
        // assertSame shows that the avatar holds the very bitmap returned by the crop screen.
        assertSame(photo, ((BitmapDrawable) head.getDrawable()).getBitmap());
        // a crop screen that answers OK with no intent leaves the avatar as it was
        head.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        answer(main, null, null);
        assertSame(photo, ((BitmapDrawable) head.getDrawable()).getBitmap());

        // the gallery answers with its own content uri, whose provider gives the file's path
        Uri picked = Uri.parse("content://com.android.gallery3d.provider/images/7");
        // The cursor has a single DATA column and one row. Once registered for the picked uri,
        // querying that uri gives the file path.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{"/sdcard/DCIM/p7.jpg"}});
        shadowOf(main.getContentResolver()).setCursor(picked, row);
        head.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Bitmap picture = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
        answer(main, new Intent().setData(picked), picture);
        assertSame(picture, ((BitmapDrawable) head.getDrawable()).getBitmap());

        // The avatar is saved under a fixed file name in FileUtil.photoDir.
        assertTrue(new File(FileUtil.photoDir, "xxyy_user_head.jpg").isFile());
        // The drawable is cleared before returning, so the 340 px width seen afterwards must come
        // from the avatar being loaded again.
        head.setImageDrawable(null);
        MeTab.back();
        assertEquals(340, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void logoutAsksThenClearsTheUser() {
        PersonFragment me = MeTab.loggedIn("13800000001");
        me.getView().findViewById(R.id.ll_exit_login).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Logout first asks in an alert dialog; its message is compared exactly.
        assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
        // Only the positive button logs out.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        assertFalse(UserInfoUtil.isLoggedIn());
        String text = Host.screenText(me.getActivity());
        // A logged-out header starts with the login prompt.
        assertTrue(text, text.startsWith("点击登录\n"));

        me.getView().findViewById(R.id.ll_exit_login).performClick();
        Host.settle(100);
        // Tapping logout again, now logged out, shows the already-logged-out toast.
        assertEquals("你已经退出了登录", ShadowToast.getTextOfLatestToast());
    }
}
