/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into "null", so Log
 * always gets text.
 */
package com.va.vh.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

	public static void logDebug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
