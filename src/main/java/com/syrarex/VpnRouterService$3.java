package com.syrarex;

import com.ali.fixHelper;

/**
 * A Runnable whose only state is router; its run method is native.
 */
class VpnRouterService$3 implements Runnable {
	VpnRouterService router;

	static {
		fixHelper.fixfunc(new int[]{2521, 2522});
	}

	VpnRouterService$3(VpnRouterService paramVpnRouterService) {
		this.router = paramVpnRouterService;
	}


	@Override
	public native void run();
}
