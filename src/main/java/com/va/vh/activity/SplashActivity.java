/*
 * Launch screen that shows its layout for 1500 ms, then hands over to MainActivity through
 * SplashActivity$1; back presses are ignored meanwhile.
 */
package com.va.vh.activity;

import android.os.Bundle;
import android.os.Handler;

import com.ablock.R;
import com.ali.fixHelper;

/**
 * 应用启动页面
 */
public class SplashActivity extends BaseActivity {

	static {
		fixHelper.fixfunc(new int[] {3199, 3200, 3201, 3202});
	}

	public SplashActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Handler().postDelayed(new SplashActivity$1(this), 1500);
	}
	@Override
	public void onBackPressed() {
		// 启动页上按返回键不做任何事
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}
}
