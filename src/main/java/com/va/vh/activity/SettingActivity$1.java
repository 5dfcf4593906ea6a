package com.va.vh.activity;

import android.content.DialogInterface;

import com.ali.fixHelper;

/**
 * Dialog button listener bound to a single SettingActivity.
 */
class SettingActivity$1 implements DialogInterface.OnClickListener {
	SettingActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {1214, 1215});
	}
	
	SettingActivity$1(SettingActivity paramSettingActivity) {
	}

	@Override
	public native void onClick(DialogInterface paramDialogInterface, int paramInt);
}
