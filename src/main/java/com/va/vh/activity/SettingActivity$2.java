/*
 * Cancel listener of the clear-records dialog; it only dismisses the dialog and leaves the records
 * untouched.
 */
package com.va.vh.activity;

import android.content.DialogInterface;

import com.ali.fixHelper;

class SettingActivity$2 implements DialogInterface.OnClickListener {
	SettingActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {1234, 1235});
	}
	
	SettingActivity$2(SettingActivity activity) {
		val$activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
