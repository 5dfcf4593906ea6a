/*
 * Body of the MsgManager thread. It gives the thread a Looper, publishes a MsgManagerHandler bound
 * to it into the router, queues the first message and then loops until onDestroy quits that
 * Looper.
 */
package com.syrarex;

import android.os.Looper;

import com.ali.fixHelper;

class VpnRouterService$3 implements Runnable {
	VpnRouterService router;

	static {
		fixHelper.fixfunc(new int[]{2521, 2522});
	}

	VpnRouterService$3(VpnRouterService router) {
		this.router = router;
	}


	@Override
	public void run() {
		// 消息管理线程：在本线程的 Looper 上建 MsgManagerHandler
		Looper.prepare();
		VpnRouterService.MsgManagerHandler handler = router.new MsgManagerHandler(router);
		VpnRouterService.access$302(router, handler);
		handler.sendEmptyMessage(0);
		Looper.loop();
	}
}
