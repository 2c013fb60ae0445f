/*
 * lazyLoad needs two things at once: the views exist and the page is marked visible to the user.
 * Whichever comes second, onCreateView or setUserVisibleHint(true), triggers it. viewReady is
 * cleared in onDestroyView, so a visible hint on a page without views does nothing.
 */
package cn.com.mimenix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of a view pager: lazyLoad runs whenever the page is visible and its views are injected.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {
    private boolean viewReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewReady = true;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each later visible hint while the views exist runs lazyLoad again, so lazyLoad must
        // tolerate being repeated.
        if (isVisibleToUser && viewReady) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        super.onDestroyView();
    }

    public abstract void lazyLoad();
}
