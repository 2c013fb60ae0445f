/*
 * Shows one page of a point-read work inside a view pager. It reads a page index, page id and
 * works id from its arguments, then posts the page id to a remote endpoint. A cached or network
 * answer passes its first page record to the top view and starts the image load. An error, or an
 * answer with no page, hides the progress bar and shows a hint whose click calls reloadData to
 * repeat the request. When the page becomes invisible, it stops shared playback, clears the host
 * activity's evaluating flag and cancels any animation; onDestroy drops pending handler work.
 */
package cn.com.mimenix.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.global.App;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.PointReadParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.PointReadPageInfo;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.ui.activity.PointReadForWorkActivity;
import cn.com.mimenix.ui.widget.imageloader.ImageLoaderUtil;
import cn.com.mimenix.ui.widget.views.PointReadImageView;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.MediaUtil;
import cn.com.mimenix.utils.ScreenUtils;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PointReadFragment extends BaseViewPagerFragment {
    /**
     * The view fields below, apart from positionView, are set by
     * PointReadFragment$$ViewInjector.inject and nulled by its reset, which is why the request
     * callbacks check them for null.
     */
    ImageView mImageView;
    public PointReadImageView mTopView;
    public TextView mTranslate;
    TextView mTranslateEn;
    String statTag;
    FrameLayout mFramelayout;
    CircleProgressBar mProgressbar;
    TextView failuerTips;
    /**
     * Built in code rather than from the layout; it starts GONE and is hidden again each time the
     * page becomes invisible.
     */
    public TextView positionView;

    private String worksId;
    private int pageIndex;
    private String pageId;
    private List<RecInfo> recInfos;
    private List<PointReadPageInfo> pageInfos;
    private PointReadPageInfo currentPage;
    private String picUrl;
    /**
     * Pixel size parsed from the page record in onDataLoaded; both fields stay 0 until a non-empty
     * answer arrives.
     */
    public float picWidth;
    public float picHeight;
    /**
     * Screen metrics filled in on every successful load.
     */
    private float screenWidth;
    private float screenHeight;
    private float statusBarHeight;
    private AnimationSet animationSet;
    private int[] location;
    private MediaUtil mediaUtil;
    /**
     * Set in onCreateView by a cast, so any other host activity throws ClassCastException there.
     */
    private PointReadForWorkActivity workActivity;
    private ImageView cachedImageView;
    /**
     * A no-argument Handler uses the looper of the thread that creates the fragment; delayed hint
     * updates are posted to it.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_read;
    }

    @Override
    protected void initViews() {
        // get() runs at once while mImageView still refers to the view, so cachedImageView holds
        // the same object as mImageView, or null if that field was not bound.
        cachedImageView = new WeakReference<ImageView>(mImageView).get();
        LogUtil.logError("title", mFramelayout == null ? "true" : "false");
        // addPositionView calls mFramelayout directly, so views must already be bound when
        // initViews runs.
        addPositionView();
    }

    private void addPositionView() {
        positionView = new TextView(App.appContext);
        // getActivity() must be non-null at this point, or this line throws NullPointerException.
        positionView.setBackgroundColor(getActivity().getResources().getColor(R.color.point_position_bg));
        positionView.setVisibility(View.GONE);
        // Without a gravity, FrameLayout places the view at its top-left corner.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFramelayout.addView(positionView, p);
    }

    @Override
    protected void initArguments() {
        Bundle arguments = getArguments();
        // getArguments() must be non-null; a missing key gives 0 for the index and null for either
        // string.
        pageIndex = arguments.getInt("page_index");
        pageId = arguments.getString("page_id");
        worksId = arguments.getString("works_id");
        LogUtil.logError("point:", worksId + "mw");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        workActivity = (PointReadForWorkActivity) getActivity();
        LogUtil.logError("onCreateView", "onCreateView$$");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // A fresh two-element array is created on every loadData call.
        location = new int[2];
        requestPageData();
    }

    private void requestPageData() {
        // The page id travels in PointReadParams. The cache mode lets a stored answer arrive
        // through onCacheSuccess, which is handled exactly like a network answer.
        OkGo.post("http://api.pointread.example/preading_pic.php")
                .params(new PointReadParams(pageId))
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .execute(new JsonCallback<CommonResponse<List<PointReadPageInfo>>>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        if (mProgressbar != null) {
                            mProgressbar.setVisibility(View.VISIBLE);
                        }
                        if (failuerTips != null) {
                            failuerTips.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(CommonResponse<List<PointReadPageInfo>> response, Call call, Response rawResponse) {
                        onDataLoaded(response);
                    }

                    @Override
                    public void onAfter(CommonResponse<List<PointReadPageInfo>> response, Exception e) {
                    }

                    @Override
                    public void onCacheSuccess(CommonResponse<List<PointReadPageInfo>> response, Call call) {
                        onDataLoaded(response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // show the retry hint a while after the failure
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // These null checks matter because the runnable fires five seconds
                                // after the error, by which time reset may have cleared the views.
                                if (mProgressbar != null) {
                                    mProgressbar.setVisibility(View.INVISIBLE);
                                }
                                if (failuerTips != null) {
                                    failuerTips.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 5000);
                        // Assumes e is non-null; a null e would throw here.
                        LogUtil.logError("okgo&&", e.toString());
                    }
                });
    }

    /**
     * Called from the hint's click listener. onBefore then shows the progress bar and hides the
     * hint again before the new request.
     */
    public void reloadData() {
        requestPageData();
    }

    /**
     * Runs for both cached and network results, so it may run twice for one request. An answer
     * with no page shows the failure hint.
     */
    private void onDataLoaded(CommonResponse<List<PointReadPageInfo>> response) {
        // Each answer replaces pageInfos, so if both a cached and a network answer arrive, the
        // later one wins.
        pageInfos = response.data;
        if (pageInfos != null && !pageInfos.isEmpty()) {
            // Only the first entry is used.
            currentPage = pageInfos.get(0);
            // The relative pic_url is appended to a fixed base URL.
            picUrl = "http://www.pointread.example/" + currentPage.pic_url;
            if (mTopView != null) {
                LogUtil.logError("PointReadFragment", currentPage == null ? "true--------------" : "false-----------");
                mTopView.setPageData(currentPage, worksId);
                LogUtil.logError("tttttttttt", worksId + "tt");
            }
            // The image loads only when mImageView was bound at initViews time.
            if (cachedImageView != null) {
                ImageLoaderUtil.loadImage(this, picUrl, mImageView, mTopView, mProgressbar);
            }
            recInfos = pageInfos.get(0).pic_rec;
            // Integer.parseInt throws NumberFormatException on a non-numeric size. For example,
            // "1024" becomes 1024.0f, but "1024.5" or null throws, after setPageData and the image
            // load have already started.
            picHeight = Integer.parseInt(currentPage.pic_height);//真实尺寸
            picWidth = Integer.parseInt(currentPage.pic_width);
            screenWidth = ScreenUtils.getScreenWidth(App.appContext);
            screenHeight = ScreenUtils.getScreenHeight(App.appContext);
            statusBarHeight = ScreenUtils.getUsableHeight();
        } else {
            // An empty or null list gets the same hint as the error path, but shown at once rather
            // than after five seconds.
            if (mProgressbar != null) {
                mProgressbar.setVisibility(View.INVISIBLE);
            }
            if (failuerTips != null) {
                failuerTips.setVisibility(View.VISIBLE);
            }
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a marker string only; nothing in this class reads it back.
        outState.putString("SaveInstanceStateEXTRA", "_save");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animationSet != null) {
            animationSet.cancel();
        }
        if (handler != null) {
            // Passing null removes every pending runnable and message, including a delayed hint
            // update that has not yet run.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            LogUtil.logError("kejian", "不可见");
            if (positionView != null) {
                positionView.setVisibility(View.GONE);
            }
            // getPlayer() must return a non-null player here, even if nothing was playing.
            MediaUtil.getInstance().getPlayer().stopPlayback();
            if (workActivity != null) {
                workActivity.isEvaluating = false;
            }
            if (animationSet != null) {
                animationSet.cancel();
            }
        } else {
            LogUtil.logError("kejian", "可见");
        }
        // In both branches, the local handling runs before the base class receives the new
        // visibility.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void lazyLoad() {
        LogUtil.logError("kejian", "manageUIWhenVisible");
        // mTopView is used without a null check, so this must only run while the views are bound.
        mTopView.updateVisibleState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logError("youmeng", statTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same tag is logged in onResume and here with an "end" suffix, so each resume can be
        // paired with its pause in the log.
        LogUtil.logError("youmeng", statTag + "end");
    }
}
