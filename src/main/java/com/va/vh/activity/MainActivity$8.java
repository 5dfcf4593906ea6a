/*
 * Dialog click handler that launches the stored intent for a result; the outcome reaches the
 * activity's onActivityResult.
 */
package com.va.vh.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button of vpnAccepDialog: starts the system's VPN request.
 */
class MainActivity$8 implements DialogInterface.OnClickListener {
	MainActivity val$activity;
	Intent val$intent;

	MainActivity$8(MainActivity activity, Intent intent) {
		val$activity = activity;
		val$intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Request code 0 identifies this launch when the result comes back.
		val$activity.startActivityForResult(val$intent, 0);
	}
}
