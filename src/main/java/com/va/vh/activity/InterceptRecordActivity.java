/*
 * Shows blocked requests as a seven-day line chart of daily counts and a list of records, each
 * with host, time and the requesting app's icon. onCreate runs initView, which finds the views and
 * attaches RecordAdapter and the back and clear listeners. onResume runs initData, which reloads
 * records and chart from CacheDatabaseHelper each time the screen returns, so new records appear.
 * RecordAdapter and the clear listener both read the public adItrpInfos list directly.
 */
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

import com.ablock.R;
import com.ali.fixHelper;
import com.cache.CacheDatabaseHelper;
import com.cache.CacheItem;
import com.va.vh.mvp.view.LineChartView;

import java.text.SimpleDateFormat;
import java.util.Date;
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
	 * Null until the first onResume; RecordAdapter.getCount guards against that.
	 */
	public List<CacheItem> adItrpInfos;
	/* 返回事件 */
	private ImageButton ibt_back;

	public InterceptRecordActivity() {
	}

	/**
	 * Accessors for the private initData and iv_none; the clear listener uses access$100.
	 */
	static void access$000(InterceptRecordActivity activity) {
		activity.initData();
	}

	static ImageView access$100(InterceptRecordActivity activity) {
		return activity.iv_none;
	}

	private void initData() {
		CacheDatabaseHelper db = new CacheDatabaseHelper(this);
		adItrpInfos = db.getAll();
		// Seven daily counts, the same length as the new int[7] that the clear listener sets.
		lcv.setData(db.getDailyCounts(7));
		iv_none.setVisibility(adItrpInfos.isEmpty() ? View.VISIBLE : View.GONE);
		((BaseAdapter) lv_record.getAdapter()).notifyDataSetChanged();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.menu_record);
		lcv = findViewById(R.id.lcv);
		bt_clear = findViewById(R.id.bt_clear);
		lv_record = findViewById(R.id.lv_record);
		iv_none = findViewById(R.id.iv_none);
		ibt_back = findViewById(R.id.ibt_back);
		RecordAdapter adapter = new RecordAdapter(this);
		lv_record.setAdapter(adapter);
		ibt_back.setOnClickListener(new InterceptRecordActivity$1(this));
		bt_clear.setOnClickListener(new InterceptRecordActivity$2(this, adapter));
	}
	
	static {
		fixHelper.fixfunc(new int[] {1401, 1402, 1403, 1404, 1405, 1406});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_intercept_record;
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	
	class RecordAdapter extends BaseAdapter {
		InterceptRecordActivity activity;

		static {
			fixHelper.fixfunc(new int[] {1947, 1948, 1949, 1950, 1951});
		}

		public RecordAdapter(Context context) {
			activity = InterceptRecordActivity.this;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Returns 0 until initData has loaded the list, because the adapter is attached in
			// onCreate, before onResume.
			return activity.adItrpInfos == null ? 0 : activity.adItrpInfos.size();
		}
		@Override
		public Object getItem(int position) {
			return activity.adItrpInfos.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Uses the record's database id as the row id, not its position.
			return activity.adItrpInfos.get(position).id;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordViewHolder holder;
			// A row is inflated and its three views cached in a RecordViewHolder tag only when
			// there is no row to recycle.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_record, parent, false);
				holder = new RecordViewHolder();
				holder.titleView = convertView.findViewById(R.id.tv_title);
				holder.iconView = convertView.findViewById(R.id.iv_icon);
				holder.timeView = convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (RecordViewHolder) convertView.getTag();
			}
			CacheItem item = activity.adItrpInfos.get(position);
			holder.titleView.setText(item.host);
			// Formats the stored millisecond time as month-day hour:minute in the default locale
			// and time zone, leaving out the year.
			holder.timeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.time)));
			// 发出请求的应用的图标，不知道是哪个应用时用本应用的
			try {
				// An unknown or missing package name makes this throw, and this app's own icon is
				// shown instead.
				holder.iconView.setImageDrawable(activity.getPackageManager().getApplicationIcon(item.packageName));
			} catch (Exception e) {
				holder.iconView.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
			}
			return convertView;
		}
		private LayoutInflater inflater;
		
	}
	
	/**
	 * Cache of a row's three views, stored as that row's tag.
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
			activity = InterceptRecordActivity.this;
		}
		
	}

}
