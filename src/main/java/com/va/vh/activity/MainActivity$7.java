/*
 * Reads the service reference from access$200. If its VPN thread is running, the activity stops
 * the service; in every other case, including a null reference, VPN_ASK goes to the handler.
 */
package com.va.vh.activity;

/**
 * Body of mSwitchVpnThread: stops a running VPN, or asks VpnHandler to request a new one.
 */
class MainActivity$7 implements Runnable {
	MainActivity val$activity;

	MainActivity$7(MainActivity activity) {
		val$activity = activity;
	}

	@Override
	public void run() {
		// A null service counts as not running, so the user is asked to start the VPN.
		if (MainActivity.access$200() != null && MainActivity.access$200().vpnThreadIsRunning()) {
			val$activity.stopVpnService();
		} else {
			MainActivity.access$300(val$activity).sendEmptyMessage(MainActivity.VPN_ASK);
		}
	}
}
