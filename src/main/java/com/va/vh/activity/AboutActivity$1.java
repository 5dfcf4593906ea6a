/*
 * Click listener for the About screen's back button; it finishes the activity it was created with.
 */
package com.va.vh.activity;

import android.view.View;

import com.ali.fixHelper;

class AboutActivity$1 implements View.OnClickListener {
	AboutActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {696, 697});
	}
	
	AboutActivity$1(AboutActivity activity) {
		val$activity = activity;
	}

	@Override
	public void onClick(View v) {
		val$activity.finish();
	}
}
