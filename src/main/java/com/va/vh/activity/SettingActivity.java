package com.va.vh.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * Settings screen; this class handles its own clicks through onClick.
 */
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
	  * The same rule as in UpdateDialog: only an Activity that is not finishing can host a dialog.
	  * Any other context is rejected.
	  */
	 private static boolean isContextValid(Context paramContext) {
		 return paramContext instanceof Activity && !((Activity) paramContext).isFinishing();
	 }
	  
	/**
	 * Presumably checked with isContextValid first, since it takes a plain Context.
	 */
	private native void show(Context context);

	@Override
	protected native void onCreate(Bundle savedInstanceState);

	@Override
	protected native int getLayoutId();

	@Override
	protected native void onResume();

		@Override
		public native void onClick(View v);
}
