/*
 * Maps the service's calls onto the activity. Start results and state changes become VPN_ON or
 * VPN_OFF messages sent through access$300, and a change in filter counts posts a MainActivity$5
 * to the UI thread.
 */
package com.va.vh.activity;

import android.os.IBinder;

import com.talvetix.IVpnStateCallback;

/**
 * The state callback registered with the VPN service; it hands each report to the main thread.
 */
class MainActivity$6 extends IVpnStateCallback.Stub {
	MainActivity val$activity;

	MainActivity$6(MainActivity activity) {
		val$activity = activity;
	}

	@Override
	public IBinder asBinder() {
		// The stub is itself a Binder, so it returns itself.
		return this;
	}

	@Override
	public void onAdsStartFinished(boolean success) {
		// A start result is handled as a state report, so success means on.
		updateVpnState(success);
	}

	@Override
	public void updateFilterTimes() {
		val$activity.runOnUiThread(new MainActivity$5(val$activity));
	}

	@Override
	public void updateVpnState(boolean vpnState) {
		MainActivity.access$300(val$activity).sendEmptyMessage(vpnState ? MainActivity.VPN_ON : MainActivity.VPN_OFF);
	}
}
