/*
 * Listener of the second guide. Showing it is only logged. Dismissing it calls showTips again,
 * which now finds guide_shown set and goes on to the video popup.
 */
package com.va.vh.activity;

import com.ali.fixHelper;
import com.syrarex.settings.AdsConfig;
import com.va.vh.guideview.GuideBuilder;

class MainActivity$4 implements GuideBuilder.GuideListener {
  MainActivity val$activity;

  static {
	  fixHelper.fixfunc(new int[] {3203, 3204, 3205});
  }  
	
  MainActivity$4(MainActivity activity) {
    val$activity = activity;
  }

  @Override
  public void onDismiss() {
    MainActivity.access$000(val$activity);
  }

  @Override
  public void onShow() {
    AdsConfig.logUi("guide 2 shown");
  }
}
