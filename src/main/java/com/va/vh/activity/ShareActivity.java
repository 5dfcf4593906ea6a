/*
 * Static share page on the shared text layout: it hides the back button, sets the share title and
 * fills the text view with share_text.
 */
package com.va.vh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ablock.R;
import com.ali.fixHelper;

public class ShareActivity extends BaseActivity {

	static {
		fixHelper.fixfunc(new int[] {813, 814, 815});
	}

	public ShareActivity() {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.ibt_back).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.menu_share);
		((TextView) findViewById(R.id.tv_text)).setText(R.string.share_text);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_text;
	}
}
