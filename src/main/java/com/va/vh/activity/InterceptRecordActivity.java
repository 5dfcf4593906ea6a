package com.va.vh.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.cache.CacheItem;
import com.va.vh.mvp.view.LineChartView;

import java.util.List;

/**
 * 拦截记录主页面
 */
public class InterceptRecordActivity extends BaseActivity {
	LineChartView lcv;
	private Button bt_clear;
	private ListView lv_record;
	private ImageView iv_none;
	/**
	 * Public, so other code can read or replace the record list directly.
	 */
	public List<CacheItem> adItrpInfos;
	/* 返回事件 */
	private ImageButton ibt_back;

	public InterceptRecordActivity() {
	}

	/**
	 * Lets the listener classes call the private initData.
	 */
	static void access$000(InterceptRecordActivity activity) {
		activity.initData();
	}

	/**
	 * Exposes the private empty-state image to the listener classes.
	 */
	static ImageView access$100(InterceptRecordActivity activity) {
		return activity.iv_none;
	}

	private native void initData();

	private native void initView();
	
	static {
		fixHelper.fixfunc(new int[] {1401, 1402, 1403, 1404, 1405, 1406});
	}
	
	@Override
	protected native void onCreate(Bundle savedInstanceState);

	@Override
	protected native int getLayoutId();

	@Override
	protected native void onResume();
	
	/**
	 * Adapter behind lv_record. Row count and row content have to come from the same list.
	 */
	class RecordAdapter extends BaseAdapter {
		InterceptRecordActivity activity;

		static {
			fixHelper.fixfunc(new int[] {1947, 1948, 1949, 1950, 1951});
		}

		public RecordAdapter(Context context) {
		}
		
		@Override
		public native int getCount();
		@Override
		public native Object getItem(int position);
		@Override
		public native long getItemId(int position);
		@Override
		public native View getView(int position, View convertView, ViewGroup parent);
		private LayoutInflater inflater;
		
	}
	
	/**
	 * Caches the title, icon and time views of one record row.
	 */
	final class RecordViewHolder {

		TextView titleView;
		ImageView iconView;
		TextView timeView;
		InterceptRecordActivity activity;

		static {
			fixHelper.fixfunc(new int[] {1938, 1});
		}

		RecordViewHolder() {
		}
		
	}

}
