/*
 * Delayed splash step: opens MainActivity and finishes the splash, so back from the main screen
 * does not return here.
 */
package com.va.vh.activity;

import android.content.Intent;

import com.ali.fixHelper;

class SplashActivity$1 implements Runnable {
	SplashActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {1752, 1753});
	}
	
	SplashActivity$1(SplashActivity activity) {
		val$activity = activity;
	}

	@Override
	public void run() {
		val$activity.startActivity(new Intent(val$activity, MainActivity.class));
		val$activity.finish();
	}
}
