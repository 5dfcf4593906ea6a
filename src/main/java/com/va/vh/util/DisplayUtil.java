/*
 * Single static helper for screen scaling; callers multiply dp sizes by its result to get pixels.
 */
package com.va.vh.util;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtil {

	/**
	 * The screen density (pixels per dp); 1 when there is no context.
	 */
	public static float getScaleFactor(Context context) {
		return context == null ? 1f : context.getResources().getDisplayMetrics().density;
	}
}
