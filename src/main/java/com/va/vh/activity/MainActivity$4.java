package com.va.vh.activity;

import com.ali.fixHelper;
import com.va.vh.guideview.GuideBuilder;

/**
 * A second guide listener; each guide needs its own listener instance.
 */
class MainActivity$4 implements GuideBuilder.GuideListener {
  MainActivity val$activity;

  static {
	  fixHelper.fixfunc(new int[] {3203, 3204, 3205});
  }  
	
  MainActivity$4(MainActivity paramMainActivity) {}

  @Override
  public native void onDismiss();

  @Override
  public native void onShow() ;
}
