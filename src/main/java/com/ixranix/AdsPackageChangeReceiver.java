package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.fixHelper;

/**
 * Receiver for package change broadcasts; the system creates it through the public no-argument
 * constructor.
 */
public class AdsPackageChangeReceiver extends BroadcastReceiver {
  
  static {
	  fixHelper.fixfunc(new int[] {2426, 2427, 2428});
  }

  public AdsPackageChangeReceiver() {
  }
  
  /**
   * Takes a single string describing the package event.
   */
  public native void handlePackageEvent(String paramString);
  
  @Override
  public native void onReceive(Context paramContext, Intent paramIntent);
}
