/*
 * Downloads an XML update descriptor with an HTTP GET inside the constructor and keeps the
 * attributes of its release element. The constructor does network I/O, so it has to run off the
 * main thread, and @SneakyThrows lets checked exceptions escape undeclared. Any status other than
 * 200 throws. A descriptor that yields no release element before another start tag leaves the
 * defaults: version code 0, name 0.0.0 and revision 0.
 */
package com.caltenex.appUpdate.util;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

public class AutoUpdateCheck {
	private static final String TAG = AutoUpdateCheck.class.getSimpleName();
	private int versionCode;
	private String versionName;
	private String updateUrl;
	private String updateInfo;
	private String platform="android/phone";
	private int revision;
	private boolean forceUpdate;

	@SneakyThrows
	public AutoUpdateCheck(String url) {
		versionCode = 0;
		versionName = "0.0.0";
		revision = 0;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse response = httpClient.execute(httpGet);
		int resCode = response.getStatusLine().getStatusCode();
		if (resCode != HttpStatus.SC_OK) {
			throw new Exception("获取自动更新失败: " + url + " HTTP Response code: " + resCode);
		}
		XmlPullParser xpp = new XmlParserFactory().newParser();
		xpp.setInput(response.getEntity().getContent(), "utf-8");
		int eventType = xpp.getEventType();
		boolean done = false;
		// Each start tag named release, in any case, overwrites the fields, and the first start
		// tag with any other name stops the loop. So <release versionCode="5" .../> as the root is
		// read, while <updates><release .../></updates> stops at updates and keeps the defaults.
		while (eventType != XmlPullParser.END_DOCUMENT && !done) {
			switch (eventType) {
			case (XmlPullParser.START_TAG):
				if (xpp.getName().toLowerCase().equals("release")) {
					versionName = xpp.getAttributeValue(null, "versionName");
					updateInfo = xpp.getAttributeValue(null, "updateInfo");
					// A missing or non-numeric versionCode throws here and aborts construction;
					// only revision falls back to 0 on a bad value.
					versionCode = Integer.valueOf(xpp.getAttributeValue(null, "versionCode"));
					updateUrl = xpp.getAttributeValue(null, "updateUrl");
					try {
						revision = Integer.valueOf(xpp.getAttributeValue(null, "revision"));
					} catch (Exception ex) {
						LogUtil.logDebug(TAG, "AutoUpdateCheck error " + ex.toString());
						revision = 0;
					}
				} else {
					done = true;
					break;
				}
			case (XmlPullParser.END_TAG):
				break;
			case (XmlPullParser.END_DOCUMENT):
				break;
			}
			if (!done) {
				eventType = xpp.next();
			}
		}
	}

	public int getRevision() {
		return revision;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
}
