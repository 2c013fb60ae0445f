// Stands in for SoulPermission (com.qw:soulpermission): checks with ContextCompat, asks through the
// top activity (tracked with ActivityLifecycleCallbacks) and answers the listener.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final String FRAGMENT_TAG = "soul_permission_request";
    private static SoulPermission instance;
    private Application application;
    private Activity topActivity;

    public static SoulPermission getInstance() {
        if (instance == null) {
            instance = new SoulPermission();
        }
        return instance;
    }

    /** Starts tracking the top activity; the application calls it in onCreate. */
    public static void init(Application application) {
        final SoulPermission permission = getInstance();
        if (permission.application == application) {
            return;
        }
        permission.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                permission.topActivity = activity;
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                permission.topActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (permission.topActivity == activity) {
                    permission.topActivity = null;
                }
            }
        });
    }

    public void checkAndRequestPermission(String permissionName, final CheckRequestPermissionListener listener) {
        checkAndRequestPermissions(Permissions.build(permissionName), new CheckRequestPermissionsListener() {
            public void onAllPermissionOk(Permission[] allPermissions) {
                listener.onPermissionOk(allPermissions[0]);
            }

            public void onPermissionDenied(Permission[] refusedPermissions) {
                listener.onPermissionDenied(refusedPermissions[0]);
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        String[] names = permissions.getPermissionNames();
        boolean allGranted = true;
        for (String name : names) {
            allGranted &= ContextCompat.checkSelfPermission(context(), name) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted || topActivity == null || topActivity.isFinishing()) {
            answer(topActivity, names, listener);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        topActivity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(names, 1);
    }

    public void goPermissionSettings() {
        Context context = context();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Context context() {
        if (topActivity != null) {
            return topActivity;
        }
        // Without init this stub throws once no activity has been seen. SoulPermission initialises
        // itself at app start through its own content provider.
        if (application == null) {
            throw new IllegalStateException("SoulPermission.init(Application) was not called");
        }
        return application;
    }

    private static void answer(Activity activity, String[] names, CheckRequestPermissionsListener listener) {
        List<Permission> all = new ArrayList<>();
        List<Permission> refused = new ArrayList<>();
        for (String name : names) {
            int result = ContextCompat.checkSelfPermission(getInstance().context(), name);
            boolean rationale = activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
            Permission permission = new Permission(rationale);
            all.add(permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
            }
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(all.toArray(new Permission[0]));
        } else {
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }

    /** Headless fragment that receives the system's answer to the request. */
    public static class RequestFragment extends Fragment {
        CheckRequestPermissionsListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                answer(activity, permissions, listener);
            }
        }
    }
}
