/*
 * Screen-state listener that VpnRouterService registers. Screen off sets the stub's lock when
 * lockEnabled is on, and user present clears it, so answer refuses DNS queries only in between.
 */
package com.syrarex;

import com.ali.fixHelper;
import com.syrarex.settings.AdsConfig;
import com.ixranix.ScreenListener;

class VpnRouterService$2 implements ScreenListener.ScreenStateListener {
	VpnRouterService router;

	static {
		fixHelper.fixfunc(new int[]{2060, 2061, 2062, 2063});
	}

	VpnRouterService$2(VpnRouterService router) {
		this.router = router;
	}

	@Override
	public void onScreenOn() {
		AdsConfig.logUi("screen on");
	}
	@Override
	public void onScreenOff() {
		// 开启灭屏锁网时，灭屏后隧道拒绝解析
		if (AdsConfig.lockEnabled) {
			router.vpnStub.lock();
		}
	}
	@Override
	public void onUserPresent() {
		router.vpnStub.unlock();
	}
}
