/*
 * Fixes the creation order of the app's screens and clears view injection on destroy; subclasses
 * fill in the five hooks.
 */
package cn.com.mimenix.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.com.mimenix.utils.Toastutil;

/**
 * Base of the app's screens: initPreData, then the layout and its injected views, then initViews,
 * setListeners and loadData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it can read intent data but not views.
        initPreData();
        setContentView(getLayoutId());
        // Injection follows setContentView, so views exist when bound; initViews and the later
        // hooks run after it.
        ButterKnife.inject(this);
        initViews();
        setListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initPreData();

    protected abstract void initViews();

    protected abstract void setListeners();

    protected abstract void loadData();

    public void showToast(String msg) {
        Toastutil.showToast(this, msg);
    }
}
