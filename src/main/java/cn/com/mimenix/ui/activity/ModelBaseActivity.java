/*
 * Serves as the base for screens that host one fragment. onCreate sets the layout, then either
 * creates the fragment through createFragment with the launch intent's extras as its arguments,
 * or, after recreation, finds the fragment the manager restored under the "single_fragment" tag.
 * Each setContentView overload adds a full-screen LoadingView on top of the content, hidden at
 * first, and the int overload also tints the status bar. onResume and onPause report to Umeng's
 * MobclickAgent.
 */
package cn.com.mimenix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.mimenix.R;
import cn.com.mimenix.ui.widget.views.LoadingView;
import cn.com.mimenix.utils.StatusBarUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * Model Activity
 */
public abstract class ModelBaseActivity extends FragmentActivity {
    /**
     * Null until a setContentView overload runs, so hideLoading must not be called before then.
     */
    private LoadingView loadingView;
    private boolean loadingEnabled = true;

    protected boolean destroyed;

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initLoadingView();
        initStatusBar();
    }

    protected void initStatusBar() {
        int statusBarColor = getResources().getColor(R.color.global_bg2);
        StatusBarUtil.setStatusBarColor(this, statusBarColor, 90);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initLoadingView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initLoadingView();
    }


    private void initLoadingView() {
        loadingView = new LoadingView(getBaseContext());
        // The overlay consumes every touch, so while it is visible the views beneath it receive
        // none.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        hideLoading();
        // Added after the content, the overlay sits on top of it.
        this.addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        // A null bundle means a fresh start. Otherwise the fragment manager has already re-added
        // the fragment, and adding a new one would put a second copy in root_container.
        if (savedInstanceState == null) {
            fragment = createFragment();
            fragment.setArguments(copyIntentExtras(getIntent()));
            getSupportFragmentManager().beginTransaction().add(R.id.root_container, fragment, "single_fragment").commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag("single_fragment");
            fragment.setMenuVisibility(true);
            fragment.setHasOptionsMenu(true);
        }
    }

    /**
     * The break makes the loop body run at most once, so it works as an if; a null intent or one
     * without extras gives an empty Bundle.
     */
    protected static Bundle copyIntentExtras(Intent intent) {
        Bundle arguments = new Bundle();
        for (; intent != null && intent.getExtras() != null; ) {
            Bundle extras = intent.getExtras();
            arguments.putAll(extras);
            break;
        }

        return arguments;
    }

    protected Fragment fragment;

    /**
     * Subclasses may override this layout, but it must contain R.id.root_container for the
     * fragment transaction in onCreate.
     */
    protected int getContentLayoutId() {
        return R.layout.activity_single_fragment;
    }

    protected abstract Fragment createFragment();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
