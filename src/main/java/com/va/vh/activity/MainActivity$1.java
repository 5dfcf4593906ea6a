/*
 * Posted runnable that calls MainActivity.showTips through access$000.
 */
package com.va.vh.activity;

import com.ali.fixHelper;

class MainActivity$1 implements Runnable {
	MainActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {3270, 3271});
	}
	
	MainActivity$1(MainActivity activity) {
		val$activity = activity;
	}

	@Override
	public void run() {
		MainActivity.access$000(val$activity);
	}
}
