package com.syrarex;

import android.os.Parcel;

import com.talvetix.IVpnStateCallback;
import com.ali.fixHelper;

/**
 * Every interface method is overridden again here. Calls on an instance of this class therefore
 * never reach AdsVpnServiceImpl's native bodies.
 */
class VpnRouterService$1 extends AdsVpnServiceImpl {
	VpnRouterService router;

	// 已注册的状态回调
	private IVpnStateCallback callback;
	/**
	 * Both flags start false by Java default until native code sets them.
	 */
	private boolean connected;
	private boolean notified;

	static {
		fixHelper.fixfunc(new int[]{2088, 2089, 2090, 2091, 2092, 2093, 2094, 2095, 2096, 2097, 2098, 2099, 2100, 2101,
				2102, 2103, 2104, 2105, 2106, 2107, 2108, 2109, 2110, 2111, 2112, 2113, 2114, 2115, 2116, 2117, 2118,
				2119, 2120, 2121, 2122, 2123, 2124, 2125, 2126, 2127, 2128, 2129});
	}

	VpnRouterService$1(VpnRouterService paramVpnRouterService) {
		router = paramVpnRouterService;
	}

	@Override
	public native void AdsProtect();

	@Override
	public native void changeFilter(boolean flag);

	@Override
	public native void closeAllLockedSwitch(boolean flag);

	@Override
	public native void deleteAllWebCleanInfo();

	@Override
	public native String getDailyThresholdValue();

	@Override
	public native int getPredictDays();

	@Override
	public native String getTodayUsedTraffic();

	@Override
	public native String getTodayWaringTraffic();

	@Override
	public native String getUrlRedirect();

	@Override
	public native String getUsedTraffic();

	@Override
	public native int getstruct(int[] keys, int[] values, int length);

	@Override
	public native void gprsManager(boolean flag);

	@Override
	public native void lock();

	@Override
	public native void maliciousInstall(boolean flag);

	@Override
	public native void notifyAddItem(int uid, String appName, String appPackageName);

	@Override
	public native void notifyDeleteItem(int uid);

	@Override
	public native void notifyDeleteMaliceAdinfo(String id);

	@Override
	public native void notifyDeleteSneakAdinfo(int uid);

	@Override
	public native void notifyDeleteSpecifyAdinfo(int uid);

	@Override
	public native boolean notifyFilterTimesChange();

	@Override
	public native void notifyOpenState(boolean open);

	@Override
	public native void notifyScreenState(int state);

	@Override
	public native void notifyUpdateDB();

	@Override
	public native void notifyUpdateItem(int uid, int netAccessstatus, boolean userSet);

	/**
	 * Binder routes every incoming call through onTransact. This native body therefore decides how
	 * each transaction code is dispatched, in place of the stub's generated dispatch. Returning
	 * false reports an unknown code to the caller.
	 */
	@Override
	public native boolean onTransact(int code, Parcel data, Parcel reply, int flags);

	@Override
	public native void openSleepModel(boolean open, String beginTime, String endTime);

	@Override
	public native void openSwitchs(boolean isGlobalOn, int autoStartOn);

	@Override
	public native void recalibrateGPRS(int dayUse, int monthUse);

	/**
	 * The callback may come from another process, so its calls are IPC and can fail if that
	 * process dies.
	 */
	@Override
	public native void registerCallback(IVpnStateCallback callback);

	@Override
	public native void setClearDay(int day);

	@Override
	public native void setDisconnectFlag(boolean flag);

	@Override
	public native void setLockedTipFlag(boolean isOnlyClickFloat);

	@Override
	public native String setMaxTrafficValue(int dailyThreshold, int month);

	@Override
	public native void setNetworkType(int netTypeId);

	@Override
	public native void stopVpn();

	@Override
	public native void unlock();

	@Override
	public native boolean update(boolean isConnect);

	@Override
	public native void updateConfig(int key, boolean value);

	@Override
	public native void updateLockedSwitch(int key, boolean value);

	@Override
	public native void updateWhiteList(boolean isRemoteApp, int uid);

	@Override
	public native boolean vpnThreadIsRunning();
}
