/*
 * Shows one page in a WebView, using the URL and title passed in the launching Intent. initPreData
 * reads the extras, initViews sets the title and configures the settings object kept in
 * webSettings, and loadData loads the URL. JavaScript is switched on in onResume and off in
 * onPause. The hardware back key first walks back through the WebView's own history. onDestroy
 * clears the view, detaches it from its parent and destroys it.
 */
package cn.com.mimenix.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.utils.LogUtil;

import com.umeng.analytics.MobclickAgent;

public class WebviewActivity extends BaseActivity {

    /**
     * The trailing space separates the tag from the URL when the two are joined for the error log
     * in loadUrl.
     */
    private final String TAG = "WebViewActivity ";

    private String title = "";
    private String url;

    ImageView mBack;
    TextView mtitle;
    TextView mRight;

    WebView mWebView;

    private WebSettings webSettings;

    @Override
    protected void initPreData() {
        Intent intent = getIntent();
        // Both extras are null if the launcher did not set them; the title is passed straight to
        // setText.
        url = intent.getStringExtra("webview_url");
        title = intent.getStringExtra("webview_title");
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
    }

    @Override
    protected void initViews() {
        mtitle.setText(title);
        mRight.setVisibility(View.INVISIBLE);
        configWebSettings();
    }

    private void configWebSettings() {

        // webSettings is kept in a field because onResume and onPause dereference it, so this
        // method must have run before either of them.
        webSettings = mWebView.getSettings();


        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // JavaScript is enabled, but pages loaded from file URLs are kept from reaching other file
        // URLs or any other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setDefaultTextEncodingName("utf-8");

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {
        loadUrl();
    }

    private void loadUrl() {
        try {
            // Any exception from loading is caught and logged under the tag plus the URL, so a bad
            // URL leaves an empty page instead of crashing.
            mWebView.loadUrl(url);
        } catch (Exception e) {
            LogUtil.logError(TAG + url, e.getLocalizedMessage());
        }
    }

    public void doback() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only closes the screen once the WebView has no earlier page; until then each press
        // goes back one page and consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        super.onResume();
        // JavaScript is switched off whenever the screen is paused and back on when it resumes.
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
        webSettings.setJavaScriptEnabled(false);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.freeMemory();
            // pauses this view only: pauseTimers would stop the timers of every WebView in the app
            mWebView.onPause();

            // The view is detached from its parent before it is destroyed, so the layout holds no
            // reference to a destroyed view.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (null != parent) {
                parent.removeView(mWebView);
            }

            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
            super.onDestroy();
        }
    }
}
