package com.va.vh.activity;

import android.os.Bundle;

import com.ali.fixHelper;

/**
 * Static about screen; the layout comes from getLayoutId.
 */
public class AboutActivity extends BaseActivity {
	
	static {
		fixHelper.fixfunc(new int[] {851, 852, 853});
	}

	public AboutActivity() {
	}
	
	@Override  
    protected native void onCreate(Bundle savedInstanceState);

	@Override
	protected native int getLayoutId();

}
