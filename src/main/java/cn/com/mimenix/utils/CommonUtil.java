/*
 * Gathers static helpers used across the app: posting work to the handler held by App, resource
 * lookups, input checks, device identification, LitePal lookups of saved content, words and
 * sentences, and launching the content, speaking and web activities. postDelayed keeps only its
 * latest Runnable in a shared static field, and cancelPendingRunnable removes that Runnable from
 * the same handler. isFastClick also keeps the last accepted click time in static state. The
 * device id falls back from the Wi-Fi MAC to the IMEI, then the SIM serial, then a UUID that
 * getOrCreateUuid persists so later calls repeat it. Opening type-0 content goes through a
 * storage-permission request before ContentActivity starts.
 */
package cn.com.mimenix.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import cn.com.mimenix.global.App;
import cn.com.mimenix.model.AddSentenceInfo;
import cn.com.mimenix.model.AddWordInfo;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.WordSaveInfo;
import cn.com.mimenix.ui.activity.ContentActivity;
import cn.com.mimenix.ui.activity.SpeakActivity;
import cn.com.mimenix.ui.activity.WebviewActivity;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

public class CommonUtil {

    /**
     * 主线程执行
     */
    public static void postOnMainThread(Runnable r) {
        // Returns at once, and r runs later, after any messages already queued on the handler.
        App.mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delay) {
        App.mainHandler.postDelayed(r, delay);
        // Only the latest Runnable is remembered, so one posted earlier through this method can no
        // longer be removed by cancelPendingRunnable.
        pendingRunnable = r;
    }

    public static void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            // removeCallbacks drops every pending post of this Runnable. The field stays set
            // afterwards, so calling again repeats a removal that has no effect once the Runnable
            // has run.
            App.mainHandler.removeCallbacks(pendingRunnable);
            LogUtil.logError("mRunnable：", "取消mRunnable");
        }
    }

    public static int getColor(int colorId) {
        return App.appContext.getResources().getColor(colorId);
    }

    public static String[] getStringArray(int resId) {
        return App.appContext.getResources().getStringArray(resId);
    }

    public static void exportToFile(ArrayList<String> datas, String file) {
        OutputUtil outputUtil = new OutputUtil();
        outputUtil.writeList(file, datas);
    }

    /**
     * The answer comes from the first running process whose name equals the package name. Only
     * IMPORTANCE_BACKGROUND counts as background, so any other importance, a null process list or
     * no matching process all give false.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        Log.i("后台", process.processName);
                        return true;
                    } else {
                        Log.i("前台", process.processName);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 手机号验证
     *
     * @return 验证通过返回true
     */
    public static boolean isPhoneNumber(String str) {
        // Accepts exactly 11 digits: a leading 1, then 3, 5 (not 4), 7 or 8, then eight more
        // digits. For example 13812345678 passes and 14812345678 fails. A null str throws from
        // matcher.
        Pattern p = Pattern.compile("^1(3[0-9]|5[012356789]|8[0123456789]|7[0123456789])\\d{8}$"); // 验证手机号
        Matcher m = p.matcher(str);

        return m.matches();
    }

    /**
     * Tokens that make isSafeString return false; they include the URL-encoded forms of a space
     * and a single quote.
     */
    private static String[] injectionChars = {" ", "\t", "%20", "%27", "*", "'", "\"", "/", ";", "#", "--"};

    public static boolean isSafeString(String str) {

        // Becomes false as soon as str contains any listed token, and true otherwise. An empty
        // string therefore gives true, and a null str throws on contains.
        Boolean isSafe = false;

        for (String injectionChar : injectionChars) {

            if (str.contains(injectionChar)) {
                isSafe = false;

                break;

            } else {
                isSafe = true;
            }
        }
        return isSafe;

    }

    /**
     * Time of the last click isFastClick accepted. It starts at 0, so the first click is never
     * reported as fast.
     */
    private static long lastClickTime;
    private static Runnable pendingRunnable;


    public static boolean isFastClick() {

        long curTime = System.currentTimeMillis();

        // Only accepted clicks move lastClickTime, so the 500 ms window counts from the last
        // accepted click. Clicks at 1000, 1300 and 1600 ms give false, true, false, because 1600
        // is 600 ms after 1000. A clock that moved backwards gives a non-positive gap, which
        // counts as a new accepted click.
        boolean fastClick = false;

        // 两次点击时间间隔小于500毫秒时，视为快速点击
        if (0 < curTime - lastClickTime && curTime - lastClickTime < 500) {
            fastClick = true;
        } else {
            lastClickTime = curTime;
        }
        return fastClick;

    }

    public static String getVersionName(Context context) {
        // Stays "" if the package lookup throws; a null or empty versionName is mapped to "" as
        // well.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        return versionName;
    }

    /**
     * 缩放进场动画
     *
     * @param view 入场View
     */
    public static void playEntranceAnimation(View view) {
        // Shrinks the view from 1.2x to its normal size around its centre while it fades from 30%
        // to full opacity, both over 800 ms.
        ScaleAnimation scaleAnim = new ScaleAnimation(
                1.2f, 1.0f,
                1.2f, 1.0f,//初始时候缩放倍数,结束时候的缩放倍数
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(800);
        scaleAnim.setFillAfter(true);// 设置为true动画转化结束后被应用
        AlphaAnimation alphaAnim = new AlphaAnimation(0.3f, 1.0f);
        alphaAnim.setDuration(800);
        alphaAnim.setFillAfter(true);// 设置为true动画转化结束后被应用
        // false lets each child animation keep its own interpolator instead of sharing the set's.
        AnimationSet appearSet = new AnimationSet(false);
        appearSet.addAnimation(scaleAnim);
        appearSet.addAnimation(alphaAnim);
        //次数参数，取决于想要闪烁的次数
        appearSet.setRepeatCount(2);
        view.startAnimation(appearSet);
    }

    /**
     * 去除特殊字符
     */
    public static String stripSpecialChars(String str) {
        // A character class of ASCII and full-width punctuation. Letters, digits, spaces, '-' and
        // '_' are kept, so "Hi, you!" becomes "Hi you", and trim then removes only leading and
        // trailing whitespace.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * The result always starts with "a", followed by a source tag ("wifi", "imei", "sn" or "id")
     * and its value, tried in that order; the first non-empty source wins (a placeholder MAC
     * counts as none).
     */
    public static String getDeviceId(Context context) {

        StringBuilder deviceId = new StringBuilder();
        // Each branch below appends its tag and value only right before returning, so the builder
        // holds just "a" until a source is found.
        deviceId.append("a");

        try {
            //wifi mac地址
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String wifiMac = info.getMacAddress();
            // from Android 6 every device reports the same placeholder MAC
            if (!TextUtils.isEmpty(wifiMac) && !"02:00:00:00:00:00".equals(wifiMac)) {
                deviceId.append("wifi");
                deviceId.append(wifiMac);
                LogUtil.logError("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
            //IMEI（imei）
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                LogUtil.logError("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
            //序列号（sn）
            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                LogUtil.logError("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
            //如果上面都没有， 则生成一个id：随机码
            String uuid = getOrCreateUuid(context);
            // getOrCreateUuid always yields a non-empty string, so this branch returns, and the
            // trailing log and return below are reached only through the catch.
            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("id");
                deviceId.append(uuid);
                LogUtil.logError("getDeviceId : ", deviceId.toString());
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while querying the Wi-Fi or telephony services lands here. Every
            // successful branch has already returned, so the result is "aid" followed by the
            // stored UUID.
            deviceId.append("id").append(getOrCreateUuid(context));
        }
        LogUtil.logError("getDeviceId : ", deviceId.toString());
        return deviceId.toString();


    }

    /**
     * 得到全局唯一UUID
     */
    public static String getOrCreateUuid(Context context) {

        // Stored under the key "uuid", so once saved, every later call, including the getDeviceId
        // fallback, returns the same value while that preference is kept.
        String uuid = SharedPrefUtil.getString(context, "uuid", "");

        if (TextUtils.isEmpty(uuid)) {

            // A random UUID in its 36-character hyphenated form.
            uuid = UUID.randomUUID().toString();

            SharedPrefUtil.putString(context, "uuid", uuid);

        }

        return uuid;

    }

    public static boolean hasNativeMp3(ContentInfo info) {
        // Matches stored rows whose ori_id equals info.id and loads only native_mp3url. Only the
        // first match is checked, and a null or empty path counts as no local file.
        List<ContentInfo> contentInfos = DataSupport.select("native_mp3url").where("ori_id=?", String.valueOf(info.id)).find(ContentInfo.class);
        boolean hasNativeMp3 = false;
        if (contentInfos != null && contentInfos.size() != 0) {
            ContentInfo saveInfo = contentInfos.get(0);
            if (saveInfo.native_mp3url != null && !saveInfo.native_mp3url.isEmpty()) {
                hasNativeMp3 = true;
            }
        }
        return hasNativeMp3;
    }

    public static boolean isSentenceSaved(AddSentenceInfo sentenceInfo) {
        // Any stored row with this sentenceId counts as saved, even when there are duplicates;
        // only the matched column is loaded.
        List<AddSentenceInfo> infos = DataSupport.select("sentenceId").where("sentenceId=?", String.valueOf(sentenceInfo.sentenceId)).find(AddSentenceInfo.class);
        boolean isSentenceSaved = false;
        if (infos != null && infos.size() != 0) {
            isSentenceSaved = true;
        }
        return isSentenceSaved;
    }

    public static boolean isWordAdded(AddWordInfo addWordInfo) {
        // String.valueOf turns a null word into the text "null", which is then queried literally.
        List<AddWordInfo> infos = DataSupport.select("word").where("word=?", String.valueOf(addWordInfo.word)).find(AddWordInfo.class);
        boolean isWordAdded = false;
        if (infos != null && infos.size() != 0) {
            isWordAdded = true;
        }
        return isWordAdded;
    }

    public static boolean isContentSaved(ContentInfo contentInfo) {
        LogUtil.logError("TTTT", "info.id:" + contentInfo.id);
        // True when any stored ContentInfo has the same ori_id.
        List<ContentInfo> infos = DataSupport.select("ori_id").where("ori_id=?", String.valueOf(contentInfo.ori_id)).find(ContentInfo.class);
        boolean isContentSaved = false;
        if (infos != null && infos.size() != 0) {
            isContentSaved = true;
        }
        return isContentSaved;
    }

    public static ContentInfo getContentByOriId(int ori_id) {
        // Only mp3url, mp3lrc and native_mp3url are read from the database, so the returned
        // object's other fields are not loaded; findContentByOriId returns the full row. Null when
        // nothing matches.
        List<ContentInfo> contentInfos = DataSupport.select("mp3url", "mp3lrc", "native_mp3url").where("ori_id=?", String.valueOf(ori_id)).find(ContentInfo.class);
        if (contentInfos != null && contentInfos.size() != 0) {
            return contentInfos.get(0);
        }
        return null;
    }

    public static ContentInfo findContentByOriId(int ori_id) {
        // Loads every column. Gives the first row when several match, and null when none do.
        List<ContentInfo> contentInfos = DataSupport.where("ori_id=?", String.valueOf(ori_id)).find(ContentInfo.class);
        if (contentInfos != null && contentInfos.size() != 0) {
            return contentInfos.get(0);
        }
        return null;
    }


    public static void openContentByType(final Context context, final ContentInfo info) {

        // Type 0 opens the article after the storage-permission request, type 1 opens mp3url in
        // the web view, and any other value does nothing.
        switch (info.type) {
            case 0:
                openContentWithPermission(context, info);
                break;
            case 1:
                openWebview(context, info.mp3url);
                break;
        }
    }

    public static void openSpeakActivity(Context context, ContentInfo info) {
        Intent intent = new Intent(context, SpeakActivity.class);
        Bundle bundle = new Bundle();
        // The ContentInfo is passed as a Serializable under "content_info", the same key
        // openContentWithPermission uses.
        bundle.putSerializable("content_info", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void openContentWithPermission(final Context context, final ContentInfo info) {
        // Both storage permissions are requested together. The listener then either starts
        // ContentActivity or shows one of two dialogs.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] permissions) {
                Intent intent = new Intent(context, ContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("content_info", info);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                //被拒绝的权限: refusedPermissions, one or both
                Permission permission1 = refusedPermissions[0];
                // Reads the first and last refused entries, which are the same entry when only one
                // permission was refused. Indexing needs at least one refused entry.
                Permission permission2 = refusedPermissions[refusedPermissions.length - 1];
                // If either permission can still show a rationale, the dialog's button runs the
                // whole request again. Otherwise the button opens the app's permission settings
                // page.
                if (permission1.shouldRationale() || permission2.shouldRationale()) {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("如果你拒绝了权限，你将无法阅读文章，请去授予权限")
                            .setPositiveButton("授予", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Starts a new request with a new listener for the same info.
                                    openContentWithPermission(context, info);
                                }
                            })
                            .create();
                    dialog.show();

                } else {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("本次存储空间授权失败,请去设置页打开权限")
                            .setPositiveButton("授予", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SoulPermission.getInstance().goPermissionSettings();
                                }
                            })
                            .create();
                    dialog.show();

                }
            }
        });
    }

    public static WordSaveInfo getWordSaveInfo(String word) {
        // Full row for the exact word. Gives the first match when duplicates exist, and null when
        // none do.
        List<WordSaveInfo> saveInfos = DataSupport.where("word=?", word).find(WordSaveInfo.class);
        if (saveInfos != null && saveInfos.size() != 0) {
            return saveInfos.get(0);
        }
        return null;
    }

    public static boolean isWordSaved(String word) {
        // The same existence test as getWordSaveInfo, but it loads only the word column.
        List<WordSaveInfo> infos = DataSupport.select("word").where("word=?", word).find(WordSaveInfo.class);
        boolean isWordSaved = false;
        if (infos != null && infos.size() != 0) {
            isWordSaved = true;
        }
        return isWordSaved;
    }

    public static void openWebview(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // The address is passed under the "webview_url" extra.
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }

}
