package com.va.vh.activity;

import com.ali.fixHelper;
import com.device.DownloadThread;

/**
 * Download completion callback bound to a single MainActivity.
 */
class MainActivity$2 implements DownloadThread.Callback {
	MainActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {3276, 3277});
	}
	
	MainActivity$2(MainActivity paramMainActivity) {
	}

	@Override
	public native void onComplete();
}
