/*
 * Shows a splash ad image from external storage, then opens MainActivity after a set number of
 * seconds unless the user steps in. onCreate reads the ad settings from AdPreference, binds the
 * views and sets the countdown range. It then starts a background thread that advances the
 * countdown view once per second, while a Handler posts the delayed jump. Tapping the image swaps
 * it for a WebView that loads the ad link and cancels the jump; tapping skip cancels it and opens
 * MainActivity at once. The autoJump and adWebShown flags are shared by the click listeners, the
 * delayed runnable and the back-key handling.
 */
package cn.com.mimenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.mimenix.R;
import cn.com.mimenix.ui.widget.views.TasksCompletedView;
import cn.com.mimenix.utils.AdPreference;
import cn.com.mimenix.utils.AppExitUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.Toastutil;
import cn.com.mimenix.utils.Utils;

import java.io.File;

public class StartupAdPageActivity extends Activity{
    TasksCompletedView progressView;
    LinearLayout skipLayout;
    ImageView adImage;
    private WebView webView;
    private ProgressBar progressBar;
    private WebSettings webSettings;

    /**
     * Built when the activity is constructed, before onCreate, from the stored ad's image source:
     * the file name from Utils.getFileName is placed under a MIMENIX folder on external storage.
     */
    private String adImagePath = Environment.getExternalStorageDirectory() + "/MIMENIX/" + Utils.getFileName(AdPreference.getInstance().getAdInfo().imgSrc);
    /**
     * Default countdown, replaced by loadAdConfig whenever the stored showTime is not zero.
     */
    private int showSeconds = 3;
    private String adUrl;

    /**
     * Cleared by either click listener; the delayed runnable leaves only while this is still true.
     */
    private boolean autoJump = true;
    /**
     * totalTime and elapsedTime are read and written only by the countdown thread after
     * initProgress sets them.
     */
    private int totalTime;
    private int elapsedTime;
    /**
     * Set once the ad page is open in the WebView; it makes onPageStarted show the progress bar
     * and changes what the back key does.
     */
    private boolean adWebShown = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three setup calls below must keep their order: initProgress needs progressView bound
        // by initViews and showSeconds set by loadAdConfig.
        setContentView(R.layout.activity_startupadpage);

        //加载广告配置
        loadAdConfig();
        //初始化控件
        initViews();
        //初始化进度条
        initProgress();

        // A file that exists but cannot be decoded is deleted; a missing file leaves adImage as it
        // is.
        if (new File(adImagePath).exists()){
            LogUtil.logError("addd",adImagePath+"##");
            Bitmap adImageBitmap = BitmapFactory.decodeFile(adImagePath);
            if (adImageBitmap != null){
                adImage.setImageBitmap(adImageBitmap);
            }else{
                Utils.deletePath(adImagePath);
            }
        }

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens adUrl in place of the image and clears autoJump, so the delayed runnable
                // will not leave while the ad page is shown.
                if (webView != null) {
                    adWebShown = true;
                    webView.setVisibility(View.VISIBLE);
                    adImage.setVisibility(View.GONE);
                    webView.loadUrl(adUrl);
                    progressBar.setVisibility(View.VISIBLE);

                    //close autoJump
                    autoJump = false;
                }
            }
        });

        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //close autoJump
                autoJump = false;

                Intent intent = new Intent(StartupAdPageActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The countdown runs on its own thread, counting up from the zero set in initProgress.
        new Thread(new ProgressRunable()).start();

        // Fires after showSeconds; for the default of 3 that is 3000 ms. It only leaves when
        // neither skip nor the ad image was tapped, and the user has not left with back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //check has jump
                if (autoJump && !isFinishing()){
                    Intent intent = new Intent(StartupAdPageActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, showSeconds * 1000);

    }

    private void initViews(){
        progressBar = findViewById(R.id.splash_bar);

        webView = findViewById(R.id.ad_webview);
        webView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int progress) { //载入进度改变而触发
                StartupAdPageActivity.this.setTitle("Loading...");
                // The page progress of 0 to 100 is scaled to the window progress range of 0 to
                // 10000; for example, 50 becomes 5000.
                StartupAdPageActivity.this.setProgress(progress * 100);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (adWebShown) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {

                // Hidden on every finished page, whether or not the ad page is shown.
                progressBar.setVisibility(View.GONE);
            }

        });
        webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);

        adImage = findViewById(R.id.ivAd);
        progressView = findViewById(R.id.mTasksView);
        skipLayout = findViewById(R.id.lvSkip);
    }

    private void loadAdConfig(){
        // showTime is a string parsed as an int, so a non-numeric value throws from onCreate. For
        // "5", the jump is delayed 5000 ms and the progress total is 6.
        if (Integer.parseInt(AdPreference.getInstance().getAdInfo().showTime) != 0){
            showSeconds = Integer.parseInt("" + AdPreference.getInstance().getAdInfo().showTime);
        }
        adUrl = AdPreference.getInstance().getAdInfo().toUrl;
        LogUtil.logError("relateURL:", adUrl);
    }

    private void initProgress(){
        // The total is one more than the seconds. With showSeconds 3 the total is 4, and the
        // countdown thread sets progress 1 through 5, one step per second.
        progressView.setTotalProgress(showSeconds + 1);
        totalTime = showSeconds;
        elapsedTime = 0;
    }

    protected void onResume() {
        super.onResume();
        // JavaScript is on only while the activity is resumed, and onPause turns it off again.
        webSettings.setJavaScriptEnabled(true);
    }

    protected void onPause() {
        super.onPause();
        webSettings.setJavaScriptEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is intercepted only after the ad page has opened. If AppExitUtil asks for a
                // confirmation, a toast is shown and the key is consumed; otherwise the activity
                // opens MainActivity and finishes. Before the ad page opens, back falls through to
                // the default handling.
                if (AppExitUtil.shouldConfirmExit() && adWebShown) {
                    Toastutil.showToast(StartupAdPageActivity.this, "再按一次进入app");
                    consumed = true;
                } else if (!AppExitUtil.shouldConfirmExit() && adWebShown){
                    startActivity(new Intent(StartupAdPageActivity.this, MainActivity.class));
                    finish();
                }
        }
        // Unconsumed keys, including back in the else-if path, still reach super.onKeyDown.
        return consumed ? consumed : super.onKeyDown(keyCode, event);
    }

    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            // Increments before it sleeps, so the first value shows at once. The loop ends when
            // elapsedTime passes totalTime + 1, whether or not the activity has already left.
            while (elapsedTime <= totalTime + 1) {
                try {

                    elapsedTime++;
                    progressView.setProgress(elapsedTime);
                    Thread.sleep(1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
