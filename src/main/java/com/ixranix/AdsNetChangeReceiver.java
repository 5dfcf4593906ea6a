/*
 * Passes each connectivity broadcast to the VPN router service. onReceive reads the active network
 * and calls the router's setMode with its type. Nothing happens until the router field has been
 * set.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ali.fixHelper;
import com.syrarex.VpnRouterService;

public class AdsNetChangeReceiver extends BroadcastReceiver {
	static {
		fixHelper.fixfunc(new int[] {1943, 1944});
	}

	/**
	 * The service that registered this receiver.
	 */
	public VpnRouterService router;

	public AdsNetChangeReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (router != null) {
			// -1 means there is no active network; otherwise this is the ConnectivityManager type
			// constant, such as TYPE_WIFI.
			router.setMode(info == null ? -1 : info.getType());
		}
	}
}
