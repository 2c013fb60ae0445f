/*
 * Placeholder fragment with layout id 0 and empty setup hooks. It only reports page start on
 * resume and page end on pause to the Umeng analytics agent.
 */
package cn.com.mimenix.ui.fragment;

import com.umeng.analytics.MobclickAgent;

public class PlusFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initArguments() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("PlusFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlusFragment");
    }
}
