package com.va.vh.activity;

import com.ali.fixHelper;

/**
 * Runnable bound to a single SplashActivity.
 */
class SplashActivity$1 implements Runnable {
	SplashActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {1752, 1753});
	}
	
	SplashActivity$1(SplashActivity paramSplashActivity) {
	}

	@Override
	public native void run();
}
