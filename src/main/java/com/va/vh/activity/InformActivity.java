package com.va.vh.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ali.fixHelper;

/**
 *  通知列表页
 */
public class InformActivity extends BaseActivity {
	private ListView mInFormList;
	public InformActivity() {
	}

	private native void initData();
	static {
		fixHelper.fixfunc(new int[] {1732, 1733, 1734, 1735, 1736});
	}
	@Override
	protected native void onCreate(Bundle savedInstanceState);

	private native void initView();

	@Override
	protected native int getLayoutId();
}
