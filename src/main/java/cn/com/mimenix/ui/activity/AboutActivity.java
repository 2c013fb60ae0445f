/*
 * Shows a fixed title and the app's version name from CommonUtil, with a back arrow that finishes
 * the screen.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.utils.CommonUtil;

/**
 * 关于我们: the app's name and version
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initPreData() {

    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + CommonUtil.getVersionName(this));
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
