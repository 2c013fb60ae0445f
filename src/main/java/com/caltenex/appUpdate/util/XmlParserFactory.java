/*
 * Sets up a non-validating, namespace-unaware pull-parser factory with DOCTYPE processing off and
 * the relaxed feature on. newParser makes a fresh parser for each call. A setup error is rethrown
 * as an IOException, which @SneakyThrows lets escape from the constructor undeclared.
 */
package com.caltenex.appUpdate.util;

import java.io.IOException;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParserFactory {
	private static String TAG = "XmlParserFactory";

	private XmlPullParserFactory factory = null;

	@SneakyThrows
	public XmlParserFactory() {
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setValidating(false);
			factory.setNamespaceAware(false);
			factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
			factory.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
		} catch (XmlPullParserException e) {
			LogUtil.logVerbose(TAG, "无法构造解析器." + e.toString());
			throw new IOException(e.toString());
		}
	}

	@SneakyThrows
	public XmlPullParser newParser() {
		return factory.newPullParser();
	}


}
