/*
 * Stores and reads the user's privacy-consent flag as a boolean in shared preferences under one
 * key, using the application context.
 */
package cn.com.mimenix.dialog.hg;

import cn.com.mimenix.global.App;
import cn.com.mimenix.utils.SharedPrefUtil;

public class GuidePreferences {

    public static void setPrivacyAgreed(boolean agreed) {
        SharedPrefUtil.putBoolean(App.getAppContext(), "mryy_privacy_agree_status", agreed);
    }

    /**
     * 隐私是否被用户同意
     */
    public static Boolean isPrivacyAgreed() {
        // Returns false until a value has been stored.
        return SharedPrefUtil.getBoolean(App.getAppContext(), "mryy_privacy_agree_status", false);
    }
}
