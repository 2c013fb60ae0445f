/*
 * Fixes the order of the subclass hooks while the view is created: inflate and inject, then
 * initArguments, initViews, initListeners and loadData. When getLayoutId returns 0, nothing is
 * inflated or injected, rootView stays null and onCreateView returns null, so the hooks must not
 * touch rootView. Bindings are reset in onDestroyView.
 */
package cn.com.mimenix.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.mimenix.utils.Toastutil;

/**
 * Base of the app's fragments. A layout id of 0 means the fragment has no view.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.inject(this, rootView);
        }
        initArguments();
        initViews();
        initListeners();
        // loadData runs on every view creation, including when the fragment instance survives and
        // only its view is rebuilt. A subclass that keeps data across views has to check for it
        // itself.
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initArguments();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void loadData();

    public void showToast(String msg) {
        Toastutil.showToast(getContext(), msg);
    }
}
