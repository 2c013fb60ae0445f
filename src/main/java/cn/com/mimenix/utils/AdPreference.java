package cn.com.mimenix.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.mimenix.http.Urls;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.AdParams;
import cn.com.mimenix.model.AdInfo;
import cn.com.mimenix.model.CommonResponse;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Keeps the start-up ad that the ad request returns, so the splash screen of the next launch has
 * it.
 */
public class AdPreference extends BasePerferencesManager {
    private static AdPreference instance;
    private AdInfo adInfo;

    public AdPreference(Context context) {
        super(context);
        // getInstance() returns null until one is built, and then the last one built.
        instance = this;
        // With nothing stored, the JSON is null and so is adInfo.
        adInfo = new Gson().fromJson(preferences.getString("AD_INFO", null), AdInfo.class);
        // App sets OkGo up after creating this, so the request waits for the main loop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public static AdPreference getInstance() {
        return instance;
    }

    /**
     * Without a stored ad this is an empty one whose showTime "0" keeps the splash's default.
     */
    public AdInfo getAdInfo() {
        if (adInfo == null) {
            AdInfo none = new AdInfo();
            none.showTime = "0";
            return none;
        }
        return adInfo;
    }

    public void refresh() {
        OkGo.post(Urls.adUrl).params(new AdParams()).execute(new JsonCallback<CommonResponse<AdInfo>>() {
            @Override
            public void onSuccess(CommonResponse<AdInfo> response, Call call, Response rawResponse) {
                AdInfo info = response.data;
                // A response without data keeps the ad from before.
                if (info == null) {
                    return;
                }
                // showTime must be 1 to 4 digits, else "0": "12345", "" and " 5" all become "0".
                if (info.showTime == null || !info.showTime.matches("\\d{1,4}")) {
                    info.showTime = "0";
                }
                // Set in memory too, so getAdInfo() sees the new ad in this run; commit() writes
                // before it returns.
                adInfo = info;
                editor.putString("AD_INFO", new Gson().toJson(info)).commit();
            }
        });
    }
}
