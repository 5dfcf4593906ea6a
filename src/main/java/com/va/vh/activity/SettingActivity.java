/*
 * Settings screen with a back button, a clear-records row and a notification switch, all routed to
 * one onClick. onResume draws the switch from the stored notify flag, which defaults to true.
 * After a toggle, onClick calls onResume again so the label and color follow the new value.
 */
package com.va.vh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ablock.R;
import com.ali.fixHelper;
import com.syrarex.settings.AdsConfig;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/* 返回事件 */
	private ImageButton ib_setting_back;
	private LinearLayout ll_intercept_record_clear;
	private TextView tv_switch;
	private LinearLayout ll_back_all;
	
	 static {
		 fixHelper.fixfunc(new int[] {652, 653, 654, 655, 656, 657});
	 }  

	public SettingActivity() {
	}
	 
	 /**
	  * A dialog needs a live activity window, so anything else, or a finishing activity, is
	  * rejected.
	  */
	 private static boolean isContextValid(Context context) {
		 return context instanceof Activity && !((Activity) context).isFinishing();
	 }
	  
	/**
	 * Asks before clearing the records; a context that isContextValid rejects shows nothing.
	 */
	private void show(Context context) {
		if (!isContextValid(context)) {
			return;
		}
		new AlertDialog.Builder(context).setMessage(R.string.setting_clear_confirm)
				.setPositiveButton(R.string.record_clear, new SettingActivity$1(this))
				.setNegativeButton(R.string.cancel, new SettingActivity$2(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.menu_setting);
		ib_setting_back = findViewById(R.id.ibt_back);
		ll_intercept_record_clear = findViewById(R.id.ll_intercept_record_clear);
		tv_switch = findViewById(R.id.tv_switch);
		ib_setting_back.setOnClickListener(this);
		ll_intercept_record_clear.setOnClickListener(this);
		tv_switch.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean open = AdsConfig.getConfigBoolean(this, "notify", true);
		tv_switch.setText(open ? R.string.switch_state_on : R.string.switch_state_off);
		tv_switch.setBackgroundResource(open ? R.color.switch_on : R.color.switch_off);
	}

		@Override
		public void onClick(View v) {
			// Views are compared by identity; any view other than the first two is taken as the
			// switch.
			if (v == ib_setting_back) {
				finish();
			} else if (v == ll_intercept_record_clear) {
				show(this);
			} else {
				// 常驻通知开关：存到 ADS_CONFIG，并告诉已绑定的服务
				boolean open = !AdsConfig.getConfigBoolean(this, "notify", true);
				AdsConfig.putConfigBoolean(this, "notify", open);
				AdsConfig.notifyEnabled = open;
				if (MainActivity.access$200() != null) {
					MainActivity.access$200().notifyOpenState(open);
				}
				// Calling onResume directly redraws the switch from the value just stored.
				onResume();
			}
		}
}
