/*
 * Shows AdsConfig.lastMessage as a list with one row per line. initView must run before initData,
 * because initData sets the adapter on the list view that initView looks up. A null or empty
 * message gives no rows, so tv_empty shows instead.
 */
package com.va.vh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ListView;

import com.ablock.R;
import com.ali.fixHelper;
import com.syrarex.settings.AdsConfig;

/**
 *  通知列表页
 */
public class InformActivity extends BaseActivity {
	private ListView mInFormList;
	public InformActivity() {
	}

	private void initData() {
		// 消息线程收到的通知，一行一条
		String message = AdsConfig.lastMessage == null ? "" : AdsConfig.lastMessage.trim();
		// Example: "a\nb" gives two rows. Without the isEmpty check, splitting "" would give one
		// blank row.
		mInFormList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				message.isEmpty() ? new String[0] : message.split("\n")));
	}
	static {
		fixHelper.fixfunc(new int[] {1732, 1733, 1734, 1735, 1736});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.ibt_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.menu_inform);
		mInFormList = findViewById(R.id.lv_list);
		mInFormList.setEmptyView(findViewById(R.id.tv_empty));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_list;
	}
}
