package cn.com.mimenix.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A fragment that loads its data once the user can see it; onVisible runs each time it becomes
 * visible.
 */
public abstract class LazyFragment extends Fragment {
    /**
     * True unless the host says otherwise: a tab host never calls setUserVisibleHint.
     */
    protected boolean userVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId must name a real layout. Unlike BaseFragment, this class has no case for 0.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        // initData runs before initView here, which is the reverse of BaseFragment's order.
        initData();
        initView();
        initListener();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a visible hint calls onVisible. A hidden one is just recorded.
        userVisible = isVisibleToUser;
        if (userVisible) {
            onVisible();
        }
    }

    public void onVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * This class never calls loadData, so each subclass decides when it runs.
     */
    protected abstract void loadData();
}
