package com.caltenex.appUpdate.util;

import android.content.Context;

public class AppUpdateUtil {
	private static final String TAG=AppUpdateUtil.class.getSimpleName();
	public static AutoUpdateCheck checkForUpdate(Context context, String updateXmlUrl, long currentVersionCode) {
		AutoUpdateCheck vc = null;
		// 更新检测
		try {
			vc = new AutoUpdateCheck(updateXmlUrl);
		} catch (Exception e) {
			LogUtil.logError(TAG, "AutoUpdateCheck()::error=" + e.toString());
		}
		if (vc != null) {
			LogUtil.logInfo(TAG, "autoUpdateCheck()::UPDATE_XML=" + updateXmlUrl);
			LogUtil.logInfo(TAG, "autoUpdateCheck()::" + vc.getVersionCode() + vc.getRevision() + vc.getUpdateUrl());
			boolean needUpdate = currentVersionCode < vc.getVersionCode();
			// 有新版本且有下载地址时标记需要更新
			if (needUpdate && vc.getUpdateUrl() != null) {
				vc.setForceUpdate(true);
			}
		}
		return vc;
	}

}
