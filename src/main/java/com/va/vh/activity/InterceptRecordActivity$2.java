/*
 * Clear-button listener. It deletes every stored record, empties the activity's list and refreshes
 * the adapter, zeroes all seven days of the chart and shows the empty-state image. Clearing the
 * in-memory list as well keeps the adapter consistent without reloading from the database.
 */
package com.va.vh.activity;

import android.view.View;

import com.ali.fixHelper;
import com.cache.CacheDatabaseHelper;

class InterceptRecordActivity$2 implements View.OnClickListener {
	InterceptRecordActivity.RecordAdapter val$adapter;
	InterceptRecordActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {221, 222});
	}
	
	InterceptRecordActivity$2(InterceptRecordActivity activity, InterceptRecordActivity.RecordAdapter adapter) {
		val$activity = activity;
		val$adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		new CacheDatabaseHelper(val$activity).deleteAll();
		val$activity.adItrpInfos.clear();
		val$adapter.notifyDataSetChanged();
		val$activity.lcv.setData(new int[7]);
		InterceptRecordActivity.access$100(val$activity).setVisibility(View.VISIBLE);
	}
}
