/*
 * Runnable that calls MainActivity.refreshTimes through access$100 to update both counts.
 */
package com.va.vh.activity;

import com.ali.fixHelper;

class MainActivity$5 implements Runnable {
	MainActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {3219, 3220});
	}
	
	MainActivity$5(MainActivity activity) {
		val$activity = activity;
	}

	@Override
	public void run() {
		MainActivity.access$100(val$activity);
	}
}
