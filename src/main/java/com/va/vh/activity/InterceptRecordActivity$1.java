/*
 * Back-button listener for the intercept record screen; a click simply finishes that activity.
 */
package com.va.vh.activity;

import android.view.View;

import com.ali.fixHelper;

class InterceptRecordActivity$1 implements View.OnClickListener {
	InterceptRecordActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {527, 528});
	}
	
	InterceptRecordActivity$1(InterceptRecordActivity activity) {
		val$activity = activity;
	}

	@Override
	public void onClick(View v) {
		val$activity.finish();
	}
}
