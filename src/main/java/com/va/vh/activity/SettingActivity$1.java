/*
 * Confirm listener of the clear-records dialog: deletes every record through CacheDatabaseHelper
 * and toasts the cleared message. MainActivity's counts pick this up in its onResume.
 */
package com.va.vh.activity;

import android.content.DialogInterface;

import com.ablock.R;
import com.ali.fixHelper;
import com.cache.CacheDatabaseHelper;

class SettingActivity$1 implements DialogInterface.OnClickListener {
	SettingActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {1214, 1215});
	}
	
	SettingActivity$1(SettingActivity activity) {
		val$activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new CacheDatabaseHelper(val$activity).deleteAll();
		val$activity.Toast(val$activity.getString(R.string.cleared));
	}
}
