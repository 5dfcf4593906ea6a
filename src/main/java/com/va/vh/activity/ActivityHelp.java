/*
 * Lists help entries, each a text and an icon. initData builds the list before initView attaches
 * HelpAdapter, which reads the list through access$000. The entries reuse AppConfig: the string id
 * is stored in versionCode and the drawable id in flags, and getView reads them back the same way.
 */
package com.va.vh.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ablock.R;
import com.ali.fixHelper;
import com.va.vh.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelp extends BaseActivity {
	private ListView lv_help;
	private List<AppConfig> list;
	int[] drawReses;
	int[] textReses;

	public ActivityHelp() {
	}

	/**
	 * Accessor that lets the inner adapter read the private list.
	 */
	static List access$000(ActivityHelp help) {
		return help.list;
	}

	private void initData() {
		// 每一项：文字和图标的资源 id，放在 AppConfig 的 versionCode 和 flags 里
		textReses = new int[] {R.string.help_start, R.string.help_record, R.string.help_notify};
		drawReses = new int[] {R.drawable.ic_help, R.drawable.ic_help, R.drawable.ic_help};
		list = new ArrayList<AppConfig>();
		// textReses and drawReses are paired by index, so both must have the same length; a
		// shorter drawReses throws here.
		for (int i = 0; i < textReses.length; i++) {
			AppConfig config = new AppConfig();
			config.setVersionCode(textReses[i]);
			config.setFlags(drawReses[i]);
			list.add(config);
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.menu_help);
		findViewById(R.id.ibt_back).setOnClickListener(new ActivityHelp$1(this));
		lv_help = findViewById(R.id.lv_list);
		lv_help.setAdapter(new HelpAdapter());
	}
	
	static {
		fixHelper.fixfunc(new int[] {2833, 2834, 2835, 2836, 2837});
	}  
	
	/**
	 * Adapter over the list with one row per entry; each item id is simply its position.
	 */
	class HelpAdapter extends BaseAdapter {
		ActivityHelp activity;

		static {
			fixHelper.fixfunc(new int[] {70, 71, 72, 73, 74});
		}

		public HelpAdapter() {
			activity = ActivityHelp.this;
			inflater = LayoutInflater.from(activity);
		}
		  
		@Override
		public int getCount() {
			return access$000(activity).size();
		}
		@Override
		public Object getItem(int position) {
			return access$000(activity).get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HelpViewHolder holder;
			// Rows are recycled: a row is inflated and its views are cached in a HelpViewHolder
			// tag only when convertView is null.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_app, parent, false);
				holder = new HelpViewHolder();
				holder.titleView = convertView.findViewById(R.id.tv_title);
				holder.iconView = convertView.findViewById(R.id.iv_icon);
				convertView.setTag(holder);
			} else {
				holder = (HelpViewHolder) convertView.getTag();
			}
			AppConfig config = (AppConfig) getItem(position);
			// setText with an int treats it as a string resource id, which matches what initData
			// stored.
			holder.titleView.setText(config.getVersionCode());
			holder.iconView.setImageResource(config.getFlags());
			return convertView;
		}
		private LayoutInflater inflater;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first, because the adapter that initView sets counts list at once.
		initData();
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_list;
	}
	
	class HelpViewHolder {

		TextView titleView;
		ImageView iconView;
		ActivityHelp activity;

		static {
			fixHelper.fixfunc(new int[] {57, 1});
		}

		HelpViewHolder() {
			activity = ActivityHelp.this;
		}
		
	}
}
