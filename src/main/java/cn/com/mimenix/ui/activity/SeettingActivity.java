/*
 * Shows a settings screen whose action clears the app's caches and then shows the size that
 * DataCleanManager reports. loadData and clearCache both compute the size and write it into
 * cacheSizeView. Any exception is caught and printed, so a failed size read leaves the previous
 * text in place.
 */
package cn.com.mimenix.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.utils.DataCleanManager;
import cn.com.mimenix.utils.GlideCacheUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SeettingActivity extends BaseActivity {
	ImageView backView;
	TextView titleView;
	TextView rightView;
	LinearLayout clearCacheLayout;
	TextView cacheSizeView;

	@Override
	protected void loadData() {
		try {
			String cacheSize=DataCleanManager.getCacheSize(this);
			cacheSizeView.setText(cacheSize);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initPreData() {

	}

	@Override
	protected void initViews() {
		titleView.setText("设置");
		// INVISIBLE rather than GONE, so the hidden action view still takes up its space in the
		// title bar.
		rightView.setVisibility(View.INVISIBLE);
	}

	public void onBackClick() {
		finish();
	}

	public void clearCache() {
		DataCleanManager.deleteDir(new File("works_id_" + null));
		DataCleanManager.deleteDir(new File("works_id_"));
		DataCleanManager.clearAllCache(this);
		// Glide's disk cache is cleared after the general clear, and only then is the size
		// recomputed, so the label shows what is left.
		GlideCacheUtil.getInstance().clearDiskCache(this);
		try {
			String cacheSize=DataCleanManager.getCacheSize(this);
			cacheSizeView.setText(cacheSize);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("SeettingActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("SeettingActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
