/*
 * Shows the release notes for an available update and, on request, downloads the package into a
 * given directory and hands it to the system installer. A caller builds the launch intent with
 * newIntent, and onCreate reads its extras back; a missing update URL ends the activity at once.
 * The download button starts the inner Down task, which streams the file on a background thread
 * and publishes percentage progress. On the UI thread it then either reports an error or opens the
 * package and finishes. The cancelled flag is shared between the cancel button and the task, and a
 * screen-dim wake lock is held while the activity is resumed.
 */
package com.caltenex.appUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltenex.appUpdate.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateActivity extends Activity {
	private static final String TAG = UpdateActivity.class.getSimpleName();
	private Button downButton = null;
	private String updateUrl = null;
	private String updateInfo = null;
	private TextView updateInfoView;
	private LinearLayout progressLayout;
	private ScrollView scrollView;
	private ProgressBar progressBar;
	private TextView progressInfoView;
	private boolean cancelled;
	private PowerManager.WakeLock wakeLock;
	private String savePath;

	/**
	 * The extra keys written here must match the ones onCreate reads; savePath is the directory
	 * that will receive update.apk.
	 */
	public static Intent newIntent(Context packageContext, String savePath, String updateUrl, String updateInfo) {
		Intent intent = new Intent(packageContext, UpdateActivity.class);
		Bundle extras = new Bundle();
		extras.putString("savePath", savePath);
		extras.putString("updateUrl", updateUrl);
		extras.putString("updateInfo",updateInfo);
		intent.putExtras(extras);
		return intent;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update);
		Bundle bundle = getIntent().getExtras();
		savePath = bundle.getString("savePath");
		updateUrl = bundle.getString("updateUrl");
		if(updateUrl==null){
			Toast.makeText(UpdateActivity.this, "无更新", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// 电源管理
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen from switching off while this page is in front, so a download is not
		// interrupted by sleep; it is acquired in onResume and released in onPause.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		downButton = findViewById(R.id.btnDown);
		// The listener uses views that are looked up further down in onCreate; this works because
		// a click can only arrive after onCreate returns. Disabling the button stops a second tap
		// from starting a second task.
		downButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				downButton.setEnabled(false);
				downButton.setText("下载中");
				scrollView.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				progressBar.setMax(100);
				progressBar.setProgress(0);
				new Down().execute(updateUrl);
			}
		});
		updateInfoView = findViewById(R.id.updateInfo);
		scrollView = findViewById(R.id.scroll);
		progressLayout = findViewById(R.id.progressBarLayout);
		progressBar = findViewById(R.id.progressBar1);
		progressInfoView = findViewById(R.id.progressBarInfo);
		progressInfoView.setText("");
		findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before finishing so that the running task stops after its next chunk and
				// handleResult ignores whatever it returns.
				cancelled=true;
				finish();
			}
		});
		// 取得相关信息显示
		String info = bundle.getString("updateInfo");
		if (info != null && info.length() > 0) {
			// The pattern matches a literal backslash followed by n, so notes sent as the text
			// "a\nb" show as two lines.
			updateInfo = info.replaceAll("\\\\n", "\n");
			updateInfoView.setText(updateInfo);
		}
	}

	protected void onResume() {
		wakeLock.acquire();
		super.onResume();
	}

	protected void onPause() {
		wakeLock.release();
		super.onPause();
	}

	/**
	 * Takes the URL as its parameter, reports an Integer percentage from 0 to 100, and yields the
	 * saved file's path, or null when there is none.
	 */
	private class Down extends AsyncTask<String, Integer, String> {
		/**
		 * Written on the background thread when the download throws, and read later in
		 * handleResult on the UI thread.
		 */
		private boolean failed = false;
		@Override
		protected String doInBackground(String... sUrl) {
			return download(sUrl);
		}
		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
			updateProgress(progress);
		}

		/**
		 * Any exception is swallowed here and recorded in failed, so the task itself never fails;
		 * a cancelled run returns null without setting failed.
		 */
		protected String download(String... sUrl) {
			String result = null;
			try {
				File download = downloadFile(sUrl[0]);
				if (download != null) {
					result = download.getPath();
				}
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
			return result;
		}
		/**
		 * Does nothing once the user has cancelled. Otherwise it restores the button and treats a
		 * failure, a null path or an empty path as an error. A valid path is opened as an Android
		 * package in a new task, and this screen then closes.
		 */
		protected void handleResult(String result) {
			if(!cancelled){
				downButton.setEnabled(true);
				downButton.setText("下载");

				if(failed || result==null || result.length()<1){
					LogUtil.logError(TAG, "下载错误");
					Toast.makeText(UpdateActivity.this, "版本更新下载出现错误，请检查网络连接后重新下载。", Toast.LENGTH_SHORT).show();
				}else{
					// 安装文件
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(new File(result)), "application/vnd.android.package-archive");
					startActivity(intent);
					// 下载完成之后关闭更新界面
					finish();
				}

			}
		}
		protected void updateProgress(Integer... progress) {
			LogUtil.logInfo(TAG, "已下载：" + progress[0]);
			progressInfoView.setText("已下载" + progress[0] + "%");
			progressBar.setProgress(progress[0]);
		}
		// 下载更新文件并推送事件
		public File downloadFile(String url) throws Exception {
			if (!isSdCardMounted()) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(UpdateActivity.this, "请插入SD卡", Toast.LENGTH_SHORT).show();
					}
				});
				throw new Exception();
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			// This is -1 when the server sends no length; in that case no progress is published
			// and the bar stays at 0.
			final int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			LogUtil.logInfo(TAG, Environment.getExternalStorageDirectory().getAbsolutePath());
			String file_path = savePath;
			File file = new File(file_path);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Always saved as update.apk in savePath. FileOutputStream truncates any earlier file
			// of that name.
			File resultFile = new File(file_path, "update.apk");
			resultFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(resultFile);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				if (length > 0) {
					// Multiplying as a long avoids int overflow on large files. For example,
					// 512000 bytes of 2048000 gives 51200000 / 2048000 = 25 percent.
					publishProgress((int) ((total * 100L) / length));
				}
				// Checked after each chunk of up to 1024 bytes; the streams are closed and null is
				// returned, so no install is attempted.
				if(cancelled) {
					fos.close();
					bis.close();
					is.close();
					return null;
				}
			}
			fos.close();
			bis.close();
			is.close();
			return resultFile;
		}
	}

	/**
	 * Only the fully mounted state counts; a read-only mount returns false.
	 */
	public boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

}
