package com.va.vh.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button of vpnAccepDialog: starts the system's VPN request.
 */
class MainActivity$8 implements DialogInterface.OnClickListener {
	MainActivity val$activity;
	Intent val$intent;

	MainActivity$8(MainActivity paramMainActivity, Intent paramIntent) {
		val$activity = paramMainActivity;
		val$intent = paramIntent;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		val$activity.startActivityForResult(val$intent, 0);
	}
}
