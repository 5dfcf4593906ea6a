/*
 * Listener of the first guide. Dismissing it opens the second guide. Showing it stores guide_shown
 * as true, so showTips skips the guide afterwards.
 */
package com.va.vh.activity;

import com.ali.fixHelper;
import com.syrarex.settings.AdsConfig;
import com.va.vh.guideview.GuideBuilder;

class MainActivity$3 implements GuideBuilder.GuideListener {
	MainActivity val$activity;
	
	static {
		fixHelper.fixfunc(new int[] {3295, 3296, 3297});
	}
	
	MainActivity$3(MainActivity activity) {
		val$activity = activity;
	}

	@Override
	public void onDismiss() {
		val$activity.showGuideView2();
	}
	@Override
	public void onShow() {
		// 引导只在第一次运行时出现
		AdsConfig.putConfigBoolean(val$activity, "guide_shown", true);
	}
}
