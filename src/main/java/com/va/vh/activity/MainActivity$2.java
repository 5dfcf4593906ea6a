/*
 * Hosts download callback: on completion it tells the bound VPN service, if one is held, to reload
 * its database.
 */
package com.va.vh.activity;

import com.ali.fixHelper;
import com.device.DownloadThread;

class MainActivity$2 implements DownloadThread.Callback {
	MainActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {3276, 3277});
	}
	
	MainActivity$2(MainActivity activity) {
		val$activity = activity;
	}

	@Override
	public void onComplete() {
		// 新的域名表已下载，让服务重新加载
		if (MainActivity.access$200() != null) {
			MainActivity.access$200().notifyUpdateDB();
		}
	}
}
