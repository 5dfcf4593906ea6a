/*
 * Builds a popup from the shared list layout: it hides the back button, sets the title and fills
 * the ListView through AppItemAdapter with one icon and name per AppItem. The window spans the
 * screen width, wraps its content height and takes focus.
 */
package com.va.vh.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ablock.R;
import com.va.vh.model.AppItem;

import java.util.List;

/**
 * 弹窗：列出已安装的视频应用，点窗外关闭
 */
public class ItemPopupWindow extends PopupWindow {

	public ItemPopupWindow(Context context, List<AppItem> items) {
		super(context);
		// Inflated without a parent, so the root's layout parameters are not applied; the width
		// and height set below decide the window size.
		LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_list, null);
		content.findViewById(R.id.ibt_back).setVisibility(View.GONE);
		((TextView) content.findViewById(R.id.tv_title)).setText(R.string.video_popup_title);
		((ListView) content.findViewById(R.id.lv_list)).setAdapter(new AppItemAdapter(context, items));
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with setFocusable, this makes a touch outside close the window and sends the
		// back key to it.
		setOutsideTouchable(true);
		setFocusable(true);
	}

	private static class AppItemAdapter extends ArrayAdapter<AppItem> {
		AppItemAdapter(Context context, List<AppItem> items) {
			// ArrayAdapter uses this layout only in its own getView, and the override below
			// replaces that method.
			super(context, R.layout.item_app, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when the ListView passes one and inflates item_app only for
			// new rows. attachToRoot is false because the ListView adds the row itself.
			View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_app, parent, false);
			((ImageView) view.findViewById(R.id.iv_icon)).setImageDrawable(getItem(position).getIcon());
			((TextView) view.findViewById(R.id.tv_title)).setText(getItem(position).getName());
			return view;
		}
	}
}
