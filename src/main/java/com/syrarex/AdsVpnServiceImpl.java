/*
 * Binder entry point for the VPN control interface, which IAdsVpnService.Stub unmarshals and
 * dispatches to these methods. Every method here is declared native. VpnRouterService$1 extends
 * this class and overrides most of them with Java bodies that act on the running VpnRouterService.
 * Traffic amounts pass between client and service as decimal strings of whole megabytes.
 */
package com.syrarex;

import com.talvetix.IAdsVpnService;
import com.talvetix.IVpnStateCallback;
import com.ali.fixHelper;

/**
 * IAdsVpnService的AIDL接口实现
 * 方法均以Native方式实现
 */
public class AdsVpnServiceImpl extends IAdsVpnService.Stub {

	static {
		fixHelper.fixfunc(new int[]{2951, 2952, 2953, 2954, 2955, 2956, 2957, 2958, 2959, 2960, 2961, 2962, 2963, 2964,
				2965, 2966, 2967, 2968, 2969, 2970, 2971, 2972, 2973, 2974, 2975, 2976, 2977, 2978, 2979, 2980, 2981,
				2982, 2983, 2984, 2985, 2986, 2987, 2988, 2989, 2990, 2991});
	}

	@Override
	public native int getstruct(int[] keys,int[] values,int length);

	@Override
	public native String getTodayUsedTraffic();
	@Override
	public native String getUsedTraffic();

	@Override
	public native boolean update(boolean isConnect);

	@Override
	public native boolean vpnThreadIsRunning();

	@Override
	public native void stopVpn();

	@Override
	public native void AdsProtect();

	@Override
	public native void registerCallback(IVpnStateCallback callback);

	@Override
	public native String setMaxTrafficValue(int dailyThreshold, int month);

	@Override
	public native String getUrlRedirect();

	@Override
	public native void setClearDay(int day);

	@Override
	public native void updateWhiteList(boolean isRemoteApp, int uid);

	@Override
	public native void openSwitchs(boolean isGlobalOn, int autoStartOn);

	@Override
	public native void setLockedTipFlag(boolean isOnlyClickFloat);

	@Override
	public native void notifyScreenState(int state);

	@Override
	public native void setNetworkType(int netTypeId);

	@Override
	public native String getDailyThresholdValue();

	@Override
	public native void changeFilter(boolean flag);

	@Override
	public native boolean notifyFilterTimesChange();

	@Override
	public native void setDisconnectFlag(boolean flag);

	@Override
	public native void recalibrateGPRS(int dayUse, int monthUse);

	@Override
	public native void gprsManager(boolean flag);

	@Override
	public native void updateConfig(int key, boolean value);

	@Override
	public native void updateLockedSwitch(int key, boolean value);

	@Override
	public native void closeAllLockedSwitch(boolean flag);

	@Override
	public native void unlock();

	@Override
	public native void lock();

	@Override
	public native void notifyOpenState(boolean open);

	@Override
	public native void openSleepModel(boolean open , String beginTime, String endTime);

	@Override
	public native void notifyDeleteItem(int uid);

	@Override
	public native void notifyAddItem(int uid, String appName,
			String appPackageName);

	@Override
	public native void notifyDeleteMaliceAdinfo(String id);

	@Override
	public native void notifyDeleteSneakAdinfo(int uid);

	@Override
	public native void notifyDeleteSpecifyAdinfo(int uid);

	@Override
	public native void notifyUpdateDB();

	@Override
	public native void notifyUpdateItem(int uid, int netAccessstatus,
			boolean userSet);

	@Override
	public native int getPredictDays();

	@Override
	public native String getTodayWaringTraffic();

	@Override
	public native void maliciousInstall(boolean flag);

	@Override
	public native void deleteAllWebCleanInfo();

};
