package com.va.vh.activity;

import android.os.Bundle;

import com.ali.fixHelper;

/**
 * Share screen; the layout comes from getLayoutId.
 */
public class ShareActivity extends BaseActivity {

	static {
		fixHelper.fixfunc(new int[] {813, 814, 815});
	}

	public ShareActivity() {
	}
	@Override
	protected native void onCreate(Bundle savedInstanceState);
	@Override
	protected native int getLayoutId() ;
}
