/*
 * About screen on the shared text layout. It sets the title, wires the back button, then shows the
 * installed versionName through the version string.
 */
package com.va.vh.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ablock.R;
import com.ali.fixHelper;

public class AboutActivity extends BaseActivity {
	
	static {
		fixHelper.fixfunc(new int[] {851, 852, 853});
	}

	public AboutActivity() {
	}
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.menu_about);
        findViewById(R.id.ibt_back).setOnClickListener(new AboutActivity$1(this));
        try {
            // If this lookup throws, only the stack trace is printed, and the text view keeps
            // whatever the layout holds.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_text)).setText(getString(R.string.version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_text;
	}

}
