package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.utils.CommonUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们: the app's name and version
 */
public class AboutActivity extends BaseActivity {
    ImageView backView;
    TextView titleView;
    TextView actionView;
    TextView versionView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initPreData() {

    }

    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        actionView = (TextView) findViewById(R.id.tv_action);
        versionView = (TextView) findViewById(R.id.tv_version);
        titleView.setText("关于我们");
        actionView.setVisibility(View.INVISIBLE);
        versionView.setText("版本 " + CommonUtil.getVersionName(this));
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("AboutActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("AboutActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
