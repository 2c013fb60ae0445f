/*
 * Runs AppUpdateUtil.checkForUpdate on a background thread and passes its result, which is null
 * when the check failed, to the callback on the UI thread.
 */
package com.caltenex.appUpdate.util;

import android.content.Context;
import android.os.AsyncTask;

public class CheckAppUpdateAsync extends AsyncTask<Void, Void, AutoUpdateCheck> {
	private static final String TAG = CheckAppUpdateAsync.class.getSimpleName();
	private AsyncCallBack<AutoUpdateCheck> callback;
	private Context context;
	private String updateXmlUrl;
	private long currentVersionCode;

	public CheckAppUpdateAsync(Context context, String updateXmlUrl, long currentVersionCode,
			AsyncCallBack<AutoUpdateCheck> callback) {
		super();
		this.context = context;
		this.callback = callback;
		this.updateXmlUrl = updateXmlUrl;
		this.currentVersionCode = currentVersionCode;
	}

	@Override
	protected AutoUpdateCheck doInBackground(Void... params) {
		return checkInBackground(params);
	}

	@Override
	protected void onPostExecute(AutoUpdateCheck result) {
		deliverResult(result);
	}

	protected AutoUpdateCheck checkInBackground(Void... params) {
		return AppUpdateUtil.checkForUpdate(context, updateXmlUrl, currentVersionCode);
	}

	protected void deliverResult(AutoUpdateCheck result) {
		// The result is dropped when no callback was given or when the task has been cancelled.
		if (callback != null && !isCancelled()) {
			callback.onResult(result);
		}
	}
}
