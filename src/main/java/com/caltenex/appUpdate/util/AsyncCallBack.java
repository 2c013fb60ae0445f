/*
 * A single-method callback through which an asynchronous task hands back its result.
 */
package com.caltenex.appUpdate.util;

public interface AsyncCallBack<T> {
	void onResult(T result);
}
