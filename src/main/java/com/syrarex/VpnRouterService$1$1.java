/*
 * Death watcher linked to a registered state callback's binder. When the client process dies, it
 * clears the owner stub's stored callback, so later notifications skip it.
 */
package com.syrarex;

import android.os.IBinder;

import com.ali.fixHelper;

//匿名类VpnRouterService$1中的死亡回调
class VpnRouterService$1$1 implements IBinder.DeathRecipient {
	VpnRouterService$1 owner;

	static {
		fixHelper.fixfunc(new int[]{2373, 2374});
	}

	VpnRouterService$1$1(VpnRouterService$1 vpnRouterService$1) {
		owner = vpnRouterService$1;
	}

	@Override
	public void binderDied() {
		// 回调所在进程已死，丢弃回调
		VpnRouterService$1.access$002(owner, null);
	}
}
