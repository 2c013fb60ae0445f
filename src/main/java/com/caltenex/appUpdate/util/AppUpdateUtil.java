/*
 * Fetches the update descriptor and compares its version code with the running one. It returns the
 * parsed check, or null when fetching or parsing throws.
 */
package com.caltenex.appUpdate.util;

import android.content.Context;

public class AppUpdateUtil {
	private static final String TAG=AppUpdateUtil.class.getSimpleName();
	public static AutoUpdateCheck checkForUpdate(Context context, String updateXmlUrl, long currentVersionCode) {
		AutoUpdateCheck updateCheck = null;
		// 更新检测
		try {
			updateCheck = new AutoUpdateCheck(updateXmlUrl);
		} catch (Exception e) {
			LogUtil.logError(TAG, "AutoUpdateCheck()::error=" + e.toString());
		}
		if (updateCheck != null) {
			LogUtil.logInfo(TAG, "autoUpdateCheck()::UPDATE_XML=" + updateXmlUrl);
			LogUtil.logInfo(TAG, "autoUpdateCheck()::" + updateCheck.getVersionCode() + updateCheck.getRevision() + updateCheck.getUpdateUrl());
			// Only a strictly greater remote code counts: with the current code at 12, a remote 12
			// gives no update and 13 does. The force flag is set only when an update URL is also
			// present, and otherwise it stays false.
			boolean needUpdate = currentVersionCode < updateCheck.getVersionCode();
			// 有新版本且有下载地址时标记需要更新
			if (needUpdate && updateCheck.getUpdateUrl() != null) {
				updateCheck.setForceUpdate(true);
			}
		}
		return updateCheck;
	}

}
