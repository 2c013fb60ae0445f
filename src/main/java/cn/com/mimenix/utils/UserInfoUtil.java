/*
 * Keeps app-wide state in statics: the screen size and the logged-in user. The user is stored as
 * JSON in a text file through FileUtil, and every save or clear reads the file back, so the
 * in-memory copy matches what is on disk. Loading the class creates the download directory under
 * external storage, and this needs App.getAppContext() to be ready by then. init has to run before
 * screenWidth and screenHeight are read, for example by ScreenUtils.getUsableHeight.
 */
package cn.com.mimenix.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.com.mimenix.R;
import cn.com.mimenix.global.App;
import cn.com.mimenix.http.ResponseUtil;
import cn.com.mimenix.model.UserInfo;

import com.google.gson.Gson;

import java.io.File;

public class UserInfoUtil {

    // 屏幕宽度
    public static int screenWidth;
    // 屏幕高度
    public static int screenHeight;
    private static UserInfo userInfo;

    public static void init(Context context){
        setScreenSize(context);
        // Loads any user saved in an earlier session into memory.
        loadUserInfo();
    }

    public static void saveUserInfo(UserInfo userInfo){
        try {
            Gson gson = new Gson();
            FileUtil.writeTextFile(App.getAppContext(), "xxyy_user_info", gson.toJson(userInfo));
        } catch (Exception e) {
            LogUtil.logError("UserInfoUtil", e);
        }

        // Reads the file back even if the write failed, so userInfo then reflects whatever the
        // file still holds.
        loadUserInfo();
    }

    public static void clearUserInfo(){
        // An empty file makes loadUserInfo set userInfo to null, which logs the user out.
        FileUtil.writeTextFile(App.getAppContext(), "xxyy_user_info", "");
        loadUserInfo();
    }

    public static UserInfo getUserInfo(){
        return userInfo;
    }

    public static boolean isLoggedIn(){
        // A loaded user with an empty uid counts as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.uid);
    }

    private static void loadUserInfo(){
        String str = FileUtil.readTextFile(App.getAppContext(), "xxyy_user_info");
        if(!TextUtils.isEmpty(str)){

            try {
                // If this check or the JSON parsing throws, the error is logged and the user is
                // treated as absent.
                ResponseUtil.checkResponseNotEmpty(str);
                Gson gson = new Gson();
                userInfo = gson.fromJson(str, UserInfo.class);
            } catch (Exception e) {
                LogUtil.logError("UserInfoUtil", e);
                userInfo = null;
            }
        }else{
            userInfo = null;
        }
    }


    /**
     * 创建文件目录
     */
    static {
        // Runs once, the first time the class is loaded, and this also sets up the Directorys
        // paths.
        createDirectories();
    }

    public static void createDirectories() {
        makeDirs(UserInfoUtil.Directorys.downloadDir);

    }

    public static void makeDirs(String file) {
        try {
            File tmpFile = new File(file);
            // mkdirs also creates any missing parent directories; exceptions are logged as
            // warnings and not thrown.
            tmpFile.mkdirs();
        } catch (Exception e) {
            LogUtil.logWarning(e);
        }
    }

    /**
     * Paths are built once, when this class is first used. For example, downloadDir is the storage
     * root, then the app directory name from resources, then "download", with a separator after
     * each part.
     */
    public static class Directorys {
        public static String sdCardRoot = Environment.getExternalStorageDirectory().toString();
        public final static String appRoot = sdCardRoot + File.separator + App.getAppContext().getString(R.string.app_name_directory_name) + File.separator;
        public final static String tempDir = appRoot + "temp" + File.separator;
        public final static String downloadDir = appRoot + "download" + File.separator;
    }

    private static void setScreenSize(Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The metrics can report 0, so fixed sizes of 640 by 960 are used instead.
        if (UserInfoUtil.screenWidth == 0) {
            UserInfoUtil.screenWidth = 640;
        }
        if (UserInfoUtil.screenHeight == 0) {
            UserInfoUtil.screenHeight = 960;
        }

        LogUtil.logError("UserInfoUtil", "screenWidth = " + UserInfoUtil.screenWidth);
        LogUtil.logError("UserInfoUtil", "screenHeight = " + UserInfoUtil.screenHeight);
    }
}
