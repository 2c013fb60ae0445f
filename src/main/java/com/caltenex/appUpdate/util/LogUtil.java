/*
 * Each method forwards to android.util.Log at the matching priority only when Config.debugLevel is
 * TRUE; with any other value the message is dropped. The level is read again on every call.
 */
package com.caltenex.appUpdate.util;

import android.util.Log;

public class LogUtil {
	public enum DEBUG {TRUE,FALSE}
	private static DEBUG getDebugLevel(){
		return Config.debugLevel;
	}
	static public void logInfo(String msgTag, String msg) {
		switch(getDebugLevel()){
		case TRUE:
			Log.i(msgTag, msg);
			break;
			default:
				break;
		}
	}
	static public void logVerbose(String msgTag, String msg) {
		switch(getDebugLevel()){
		case TRUE:
			Log.v(msgTag, msg);
			break;
			default:
				break;
		}
	}
	static public void logError(String msgTag, String msg) {
		switch(getDebugLevel()){
		case TRUE:
			Log.e(msgTag, msg);
			break;
			default:
				break;
		}
	}
	static public void logDebug(String msgTag, String msg) {
		switch(getDebugLevel()){
		case TRUE:
			Log.d(msgTag, msg);
			break;
			default:
				break;
		}
	}
}
