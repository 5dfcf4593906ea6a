package com.va.vh.activity;

import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener that holds both the activity and its RecordAdapter, so it can act on the records
 * and on the list view together.
 */
class InterceptRecordActivity$2 implements View.OnClickListener {
	InterceptRecordActivity.RecordAdapter val$adapter;
	InterceptRecordActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {221, 222});
	}
	
	InterceptRecordActivity$2(InterceptRecordActivity paramInterceptRecordActivity, InterceptRecordActivity.RecordAdapter paramRecordAdapter) {
	}

	@Override
	public native void onClick(View paramView);
}
