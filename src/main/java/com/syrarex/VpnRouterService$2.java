package com.syrarex;

import com.ali.fixHelper;
import com.ixranix.ScreenListener;

/**
 * All three screen handlers are native. This class can reach the service only through router.
 */
class VpnRouterService$2 implements ScreenListener.ScreenStateListener {
	VpnRouterService router;

	static {
		fixHelper.fixfunc(new int[]{2060, 2061, 2062, 2063});
	}

	VpnRouterService$2(VpnRouterService paramVpnRouterService) {
		this.router = paramVpnRouterService;
	}

	@Override
	public native void onScreenOn();
	@Override
	public native void onScreenOff();
	@Override
	public native void onUserPresent();
}
