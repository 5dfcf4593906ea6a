/*
 * Keeps the stored maximum uid and the VPN router's app list in step with package broadcasts.
 * onReceive always refreshes VpnRouterService.maxUid. Only when router and its vpnStub are set
 * does it join action, package name and uid into one colon-separated string, which
 * handlePackageEvent splits again.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.fixHelper;
import com.syrarex.VpnRouterService;
import com.syrarex.settings.AdsConfig;

public class AdsPackageChangeReceiver extends BroadcastReceiver {
  
  static {
	  fixHelper.fixfunc(new int[] {2426, 2427, 2428});
  }

  /**
   * Set by the service on the copy it registers; the manifest's copy only updates maxUid.
   */
  public VpnRouterService router;

  public AdsPackageChangeReceiver() {
  }
  
  public void handlePackageEvent(String packageEvent) {
    // "动作:包名:uid"
    String[] event = packageEvent.split(":");
    // Index 2 is the uid; a broadcast without EXTRA_UID gives -1 here.
    int uid = Integer.parseInt(event[2]);
    // Any action other than a removal, such as an add, is reported as a new item with its label.
    if (Intent.ACTION_PACKAGE_REMOVED.equals(event[0])) {
      router.vpnStub.notifyDeleteItem(uid);
    } else {
      router.vpnStub.notifyAddItem(uid, AdsConfig.getAppLabel(router, event[1]), event[1]);
    }
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    VpnRouterService.maxUid = AdsConfig.getMaxUid(context);
    // 服务注册的那一份还要更新服务的应用列表
    if (router != null && router.vpnStub != null) {
      handlePackageEvent(intent.getAction() + ":" + intent.getData().getSchemeSpecificPart() + ":"
          + intent.getIntExtra(Intent.EXTRA_UID, -1));
    }
  }
}
