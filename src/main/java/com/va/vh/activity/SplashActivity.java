package com.va.vh.activity;

import android.os.Bundle;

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
	protected native void onCreate(Bundle savedInstanceState);
	/**
	 * Overridden, so Back on the launch screen does not simply close it.
	 */
	@Override
	public native void onBackPressed();
	@Override
	protected native int getLayoutId();
}
