package cn.com.mimenix.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import cn.com.mimenix.Host;
import cn.com.mimenix.model.ContentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void refusingOneOfTheTwoStoragePermissionsSendsToTheSettings() {
        Host.prepare();
        // With writing denied, opening content must ask for storage and leave a request fragment
        // for the next step.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtil.openContentByType(activity, new ContentInfo());
        // the user allows reading and refuses writing
        activity.getFragmentManager().findFragmentByTag("soul_permission_request").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Reading was granted, yet refusing writing alone already brings the go-to-settings
        // message.
        assertEquals("本次存储空间授权失败,请去设置页打开权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void deviceIdPassesOverThePlaceholderMac() {
        // The expected id is the stored UUID with an "aid" prefix, the fallback when no usable MAC
        // is found.
        Application app = RuntimeEnvironment.getApplication();
        // the host's Wi-Fi reports 02:00:00:00:00:00, as every device does from Android 6
        assertEquals("aid" + CommonUtil.getOrCreateUuid(app), CommonUtil.getDeviceId(app));
    }
}
