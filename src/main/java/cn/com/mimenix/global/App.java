/*
 * Starts the app's shared state and third-party SDKs once per process. onCreate stores the
 * application context and a main-thread Handler in static fields, builds the preferences singleton
 * and user info, then calls initSdks. initSdks configures the OkGo HTTP client first, because
 * initSpeechSdk sends an OkGo request. That request's callback later creates the speech SDK
 * utility with a server-supplied app id or the built-in one. Image loading, YoudaoSDK and
 * UMConfigure are set up in the same pass.
 */
package cn.com.mimenix.global;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.CommonParams;
import cn.com.mimenix.http.httpParams.KdXfParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.XfInfo;
import cn.com.mimenix.utils.AdPreference;
import cn.com.mimenix.utils.UserInfoUtil;

import com.iflytek.cloud.SpeechUtility;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qw.soul.permission.SoulPermission;
import com.umeng.commonsdk.UMConfigure;
import com.youdao.sdk.common.YoudaoSDK;

import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    /**
     * Main-thread handler used by the JSON and dialog callbacks to post UI work; it is null until
     * onCreate runs.
     */
    public static Handler mainHandler;
    /**
     * Application context for code with no Context of its own; Constants.Directorys reads it, so
     * it must be set before that class is first used.
     */
    public static Context appContext;
    private AdPreference adPreference;
    private static PreferencesManager preferencesManager;
    private static boolean initialized = true;

    public static PreferencesManager getPreferencesManager() {
        return preferencesManager;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SoulPermission.init(this);
        adPreference = new AdPreference(this);
        // Set before initSdks, since every SDK init below reads appContext.
        appContext = getApplicationContext();
        preferencesManager = PreferencesManager.getInstance(this);
        UserInfoUtil.init(this); // 初始化user
        // Created before initSdks so that JsonCallback can post toasts if the speech request comes
        // back with an error status.
        mainHandler = new Handler(Looper.getMainLooper());
        initSdks();
    }

    /**
     * Reads appContext, so it can only run after onCreate has set it.
     */
    public static void initSdks() {
        initOkGo();
        initImageLoader(appContext);
        // 讯飞sdk
        try {
            // Catches only exceptions thrown while sending; failures reported later by the network
            // reach the callback's onError instead.
            initSpeechSdk();
        } catch (Exception e) {
            // 如果拉取讯飞appid失败，使用默认appid
            SpeechUtility.createUtility(appContext, "appid=" + "YOUR_XF_APPID");
        }

        // 有道sdk
        YoudaoSDK.init(appContext);

        UMConfigure.init(appContext, 1, "");
    }

    private static void initSpeechSdk() {
        // Asynchronous: createUtility runs in the callback when the response arrives, not before
        // this method returns.
        PostRequest request = OkGo.post("http://common.api.service.example/xunfeiapi.php").params(new KdXfParams());
        request.execute(new JsonCallback<CommonResponse<XfInfo>>() {
            @Override
            public void onSuccess(CommonResponse<XfInfo> xfInfoCommonResponse, Call call, Response response) {
                // Falls back to the built-in id when the body, its data, or xfappid is null or
                // empty.
                if (xfInfoCommonResponse == null || xfInfoCommonResponse.data == null || TextUtils.isEmpty(xfInfoCommonResponse.data.xfappid)) {
                    // 如果拉取讯飞appid失败，使用默认appid
                    SpeechUtility.createUtility(appContext, "appid=" + "YOUR_XF_APPID");
                    return;
                }
                SpeechUtility.createUtility(appContext, "appid=" + xfInfoCommonResponse.data.xfappid);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // 如果拉取讯飞appid失败，使用默认appid
                SpeechUtility.createUtility(appContext, "appid=" + "YOUR_XF_APPID");
            }
        });
    }

    private static void initOkGo() {
        OkGo.init((Application) appContext);
        try {

            // All three timeouts are 60000 ms (60 s), failed requests retry up to 3 times, nothing
            // is cached, and CommonParams is added to every request. An exception here is only
            // printed.
            OkGo.getInstance().debug("OkGo", Level.INFO, false).setConnectTimeout(60000).setReadTimeOut(60000).setWriteTimeOut(60000)
                    .setCacheMode(CacheMode.NO_CACHE).setCacheTime(-1L).setRetryCount(3)
                    .setCookieStore(new PersistentCookieStore())
                    .addCommonParams(new CommonParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initImageLoader(Context context) {
        int memoryCacheSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // Integer division: a 64 MB memory class gives 64/8 = 8, so 8 * 1024 * 1024 = 8388608
            // bytes; a 100 MB class gives 12 MB.
            memoryCacheSize = (memClass / 8) * 1024 * 1024;
        } else {
            memoryCacheSize = 2 * 1024 * 1024;
        }

        // Three loader threads, a weak-reference memory cache capped at the size above, one cached
        // size per image, MD5-named disk files, and LIFO order so the newest request loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                .memoryCache(
                        new WeakMemoryCache())
                .threadPriority(3)
                .memoryCacheSize(memoryCacheSize)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }


}
