package com.va.vh.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.va.vh.model.AppConfig;

import java.util.List;

/**
 * Help screen that shows entries from list in lv_help through HelpAdapter.
 */
public class ActivityHelp extends BaseActivity {
	private ListView lv_help;
	private List<AppConfig> list;
	int[] drawReses;
	int[] textReses;

	public ActivityHelp() {
	}

	/**
	 * Returns the activity's own list, not a copy, so changes made through it show up in the
	 * activity.
	 */
	static List access$000(ActivityHelp help) {
		return help.list;
	}

	private native void initData();

	private native void initView();
	
	static {
		fixHelper.fixfunc(new int[] {2833, 2834, 2835, 2836, 2837});
	}  
	
	/**
	 * Adapter behind lv_help. getCount, getItem and getView must agree on the same list size, or
	 * the ListView will ask for positions that do not exist.
	 */
	class HelpAdapter extends BaseAdapter {
		ActivityHelp activity;

		static {
			fixHelper.fixfunc(new int[] {70, 71, 72, 73, 74});
		}

		public HelpAdapter() {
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

	@Override
	protected native void onCreate(Bundle savedInstanceState);

	@Override
	protected native int getLayoutId();
	
	/**
	 * Caches the title and icon views of one row, so recycled rows are not looked up again.
	 */
	class HelpViewHolder {

		TextView titleView;
		ImageView iconView;
		ActivityHelp activity;

		static {
			fixHelper.fixfunc(new int[] {57, 1});
		}

		HelpViewHolder() {
		}
		
	}
}
