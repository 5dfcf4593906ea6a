/*
 * Click listener for the help screen's back button; it finishes the activity it was created with.
 */
package com.va.vh.activity;

import android.view.View;

import com.ali.fixHelper;

class ActivityHelp$1 implements View.OnClickListener {
	ActivityHelp val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {3151, 3152});
	}
	
	ActivityHelp$1(ActivityHelp activity) {
		val$activity = activity;
	}

	@Override
	public void onClick(View v) {
		val$activity.finish();
	}
}
