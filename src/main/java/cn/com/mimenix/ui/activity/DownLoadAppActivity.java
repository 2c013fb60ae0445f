/*
 * Shows a list of apps fetched from a remote endpoint, overriding the BaseActivity hooks for
 * layout, views and data loading. loadData posts an AppDownloadParams request; the cached or the
 * fresh response stores its data in appList and hands it to setupAdapter, which binds a
 * DownLoadAppAdapter to the injected listView. initViews sets the header and hides the right-hand
 * action, and onResume and onPause report page start and end to Umeng analytics.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.DownLoadAppAdapter;
import cn.com.mimenix.http.callback.DialogCallback;
import cn.com.mimenix.http.httpParams.AppDownloadParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.DownLoadAppInfo;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DownLoadAppActivity extends BaseActivity {

    ListView listView;
    ImageView backButton;
    TextView titleText;
    TextView rightText;

    /**
     * Holds the list from whichever callback fired last; each callback replaces it rather than
     * merging, and setupAdapter is only called when it is non-null.
     */
    private List<DownLoadAppInfo> appList;

    public void onBackClick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_app;
    }

    @Override
    protected void loadData() {

        // With IF_NONE_CACHE_REQUEST, OkGo uses a stored response when one exists and goes to the
        // network only when none does. DialogCallback is given this activity as its context.
        OkGo.post("http://tuijian.api.example/tuijian_apps.php")
                .params(new AppDownloadParams())
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .execute(new DialogCallback<CommonResponse<List<DownLoadAppInfo>>>(this) {
                    @Override
                    public void onSuccess(CommonResponse<List<DownLoadAppInfo>> listCommonResponse, Call call, Response response) {
                        // A null data field leaves the screen unchanged; an empty list still
                        // builds an adapter and simply shows no rows.
                        appList = listCommonResponse.data;
                        if (appList != null) {
                            setupAdapter();
                        }
                    }

                    // Show the cached list while no fresh response is available
                    @Override
                    public void onCacheSuccess(CommonResponse<List<DownLoadAppInfo>> listCommonResponse, Call call) {
                        appList = listCommonResponse.data;
                        if (appList != null) {
                            setupAdapter();
                        }
                    }
                });

    }

    /**
     * A new adapter is built on every call instead of updating an existing one. The null check
     * skips binding if listView was never injected or has been reset.
     */
    private void setupAdapter() {
        DownLoadAppAdapter adapter = new DownLoadAppAdapter(this, appList);

        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initPreData() {

    }

    @Override
    protected void initViews() {
        titleText.setText("小e英语交流QQ群");
        // INVISIBLE hides the action text but keeps its space in the header, unlike GONE.
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        // The page name must match the one in onPause so that start and end events pair up.
        MobclickAgent.onPageStart("DownLoadAppActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("DownLoadAppActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
