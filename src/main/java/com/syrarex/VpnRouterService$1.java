/*
 * Java side of the VPN control interface; VpnRouterService returns it from onBind. Most overrides
 * either write a key into the ADS_CONFIG preferences, set an AdsConfig static or a router field,
 * or ask the router to act. The stub holds the single registered IVpnStateCallback: the router
 * reads it through access$000 and the death watcher clears it through access$002. Preference
 * writes use commit, so each value is on disk before the binder call returns, and later prefs()
 * reads in this or another process see it.
 */
package com.syrarex;

import android.os.Parcel;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.syrarex.settings.AdsConfig;
import com.talvetix.IVpnStateCallback;
import com.ali.fixHelper;

class VpnRouterService$1 extends AdsVpnServiceImpl {
	/**
	 * The owning service; every operation here ends up reading or changing its fields or calling
	 * its methods.
	 */
	VpnRouterService router;

	// 已注册的状态回调
	private IVpnStateCallback callback;
	/**
	 * Both flags start false by Java default; update sets connected.
	 */
	private boolean connected;
	private boolean notified;
	/**
	 * The filterTimes value seen by the previous notifyFilterTimesChange call. It starts at 0, so
	 * the first call reports a change whenever any block is on record.
	 */
	private int lastFilterTimes;

	static {
		fixHelper.fixfunc(new int[]{2088, 2089, 2090, 2091, 2092, 2093, 2094, 2095, 2096, 2097, 2098, 2099, 2100, 2101,
				2102, 2103, 2104, 2105, 2106, 2107, 2108, 2109, 2110, 2111, 2112, 2113, 2114, 2115, 2116, 2117, 2118,
				2119, 2120, 2121, 2122, 2123, 2124, 2125, 2126, 2127, 2128, 2129});
	}

	VpnRouterService$1(VpnRouterService router) {
		this.router = router;
	}

	static IVpnStateCallback access$000(VpnRouterService$1 stub) {
		return stub.callback;
	}

	static IVpnStateCallback access$002(VpnRouterService$1 stub, IVpnStateCallback callback) {
		stub.callback = callback;
		return callback;
	}

	/**
	 * Returns a fresh editor on the shared ADS_CONFIG preferences on each call; callers chain
	 * their puts and finish with commit.
	 */
	private SharedPreferences.Editor edit() {
		return router.prefs().edit();
	}

	private void deleteRecords(int uid) {
		// A uid can cover several packages, so records for each one are deleted. getPackagesForUid
		// gives null for an unknown uid, and the loop condition then deletes nothing.
		String[] packages = router.getPackageManager().getPackagesForUid(uid);
		for (int i = 0; packages != null && i < packages.length; i++) {
			router.db.deleteByPackage(packages[i]);
		}
		notifyFilterTimes();
	}

	private void notifyFilterTimes() {
		// Reloads filterTimes from the database before telling the client, so the UI reads the
		// total left after the delete.
		router.getFilterNums();
		if (callback != null) {
			callback.updateFilterTimes();
		}
	}

	@Override
	public void AdsProtect() {
		// 隧道意外停止且用户没有主动断开时重新开启
		if (!router.disconnectFlag && !router.mainThreadIsRunning()) {
				// Passing a null intent is fine here: the one-time setup in onStartCommand is
				// skipped once db exists, and the call only starts a new tunnel thread because
				// threadRunning is false.
				router.onStartCommand(null, 0, 0);
		}
	}

	@Override
	public void changeFilter(boolean flag) {
		router.ntChangeFilter(flag);
	}

	@Override
	public void closeAllLockedSwitch(boolean flag) {
		if (flag) {
			AdsConfig.lockEnabled = false;
			// locked_0 is the same key updateLockedSwitch writes for key 0. Calling unlock also
			// lifts a screen-off lock that is already in effect.
			edit().putBoolean("locked_0", false).commit();
			unlock();
		}
	}

	@Override
	public void deleteAllWebCleanInfo() {
		router.db.deleteAll();
		notifyFilterTimes();
	}

	@Override
	public String getDailyThresholdValue() {
		SharedPreferences sp = router.prefs();
		int maxDaily = sp.getInt("max_daily", 0);
		// Example: max_daily 0 and max_month 3000 give "100". With max_month 50, integer division
		// gives "1".
		return String.valueOf(maxDaily > 0 ? maxDaily : sp.getInt("max_month", 0) / 30);
	}

	@Override
	public int getPredictDays() {
		// 按本月至今的日均用量，剩余流量还能用几天；还没有用量时为 -1
		SharedPreferences sp = router.prefs();
		// getUsedTraffic rolls the month and rounds down to whole MB, so anything under 1 MB
		// counts as 0 and the method returns -1.
		long used = Long.parseLong(router.getUsedTraffic()) * VpnRouterService.MB;
		// Days since month_start, counting today, and never less than 1. Example: on the tenth
		// day, with 300 MB used and a 1000 MB limit, the daily rate is 30 MB, 700 MB are left, and
		// the result is 23.
		long days = Math.max(1, (System.currentTimeMillis() - sp.getLong("month_start", 0)) / (24 * 60 * 60 * 1000L) + 1);
		long left = sp.getInt("max_month", 0) * VpnRouterService.MB - used;
		return used <= 0 ? -1 : (int) Math.max(0, left / (used / days));
	}

	@Override
	public String getTodayUsedTraffic() {
		return router.getTodayUsedTraffic();
	}

	@Override
	public String getTodayWaringTraffic() {
		// Megabytes left under today's threshold. Once usage passes the threshold this goes
		// negative: a threshold of 100 with 120 used gives "-20".
		return String.valueOf(Integer.parseInt(getDailyThresholdValue()) - Long.parseLong(router.getTodayUsedTraffic()));
	}

	@Override
	public String getUrlRedirect() {
		return AdsConfig.lastUrl;
	}

	@Override
	public String getUsedTraffic() {
		return router.getUsedTraffic();
	}

	@Override
	public int getstruct(int[] keys, int[] values, int length) {
		// 按 updateConfig 的键报告各开关：1 开，0 关
		for (int i = 0; i < length; i++) {
			// Reads the config_<key> booleans that updateConfig writes; keys never set report 0.
			values[i] = router.prefs().getBoolean("config_" + keys[i], false) ? 1 : 0;
		}
		return length;
	}

	@Override
	public void gprsManager(boolean flag) {
		edit().putBoolean("gprs_manager", flag).commit();
		// Rechecks the daily cap at once, so turning management on while already over the cap
		// posts the traffic notice.
		router.receiveMaxTraffic();
	}

	@Override
	public void lock() {
		router.locked = true;
	}

	@Override
	public void maliciousInstall(boolean flag) {
		edit().putBoolean("malicious_install", flag).commit();
	}

	@Override
	public void notifyAddItem(int uid, String appName, String appPackageName) {
		// The third slot is the net-access status, which notifyUpdateItem overwrites.
		router.apps.put(uid, new String[] {appName, appPackageName, "0"});
	}

	@Override
	public void notifyDeleteItem(int uid) {
		// The uid is dropped from both collections, so the next createInterface no longer excludes
		// its packages.
		router.apps.remove(uid);
		router.whiteList.remove(uid);
	}

	@Override
	public void notifyDeleteMaliceAdinfo(String id) {
		// id must be a decimal long; otherwise NumberFormatException propagates to the caller.
		router.db.deleteById(Long.parseLong(id));
		notifyFilterTimes();
	}

	@Override
	public void notifyDeleteSneakAdinfo(int uid) {
		deleteRecords(uid);
	}

	@Override
	public void notifyDeleteSpecifyAdinfo(int uid) {
		deleteRecords(uid);
	}

	@Override
	public boolean notifyFilterTimesChange() {
		// 上次问过之后拦截次数是否变了
		router.getFilterNums();
		// Example: with 12 stored from the last call and a database total of 15, this returns true
		// and stores 15; asking again at once returns false.
		boolean changed = router.filterTimes != lastFilterTimes;
		lastFilterTimes = router.filterTimes;
		return changed;
	}

	@Override
	public void notifyOpenState(boolean open) {
		AdsConfig.notifyEnabled = open;
		AdsConfig.putConfigBoolean(router, "notify", open);
		router.updateNotification();
	}

	@Override
	public native void notifyScreenState(int state);

	@Override
	public void notifyUpdateDB() {
		router.loadHosts();
	}

	@Override
	public void notifyUpdateItem(int uid, int netAccessstatus, boolean userSet) {
		String[] app = router.apps.get(uid);
		if (app != null) {
			app[2] = String.valueOf(netAccessstatus);
		}
	}

	@Override
	public native boolean onTransact(int code, Parcel data, Parcel reply, int flags);

	@Override
	public void openSleepModel(boolean open, String beginTime, String endTime) {
		// Times are stored exactly as given. inSleepTime compares them as text against the current
		// HH:mm, so they must use that zero-padded form.
		edit().putBoolean("sleep_open", open).putString("sleep_begin", beginTime).putString("sleep_end", endTime).commit();
	}

	@Override
	public void openSwitchs(boolean isGlobalOn, int autoStartOn) {
		AdsConfig.enabled = isGlobalOn;
		edit().putInt("auto_start", autoStartOn).commit();
		// The global switch also sets the filter flag that answer reads for every query.
		router.ntChangeFilter(isGlobalOn);
	}

	@Override
	public void recalibrateGPRS(int dayUse, int monthUse) {
		// 以用户给出的今日和本月用量（MB）为准
		router.rollTraffic();
		// rollTraffic runs first so that a day or month roll cannot later overwrite the bases
		// written here.
		long total = VpnRouterService.mobileBytes();
		// Each base is set so that counter minus base equals the given MB. With a counter of 5000
		// MB and dayUse 120, day_base becomes 4880 MB. The int times long MB product is computed
		// in long.
		edit().putLong("day_base", total - dayUse * VpnRouterService.MB).putLong("month_base", total - monthUse * VpnRouterService.MB).commit();
	}

	@Override
	public void registerCallback(IVpnStateCallback callback) {
		this.callback = callback;
		try {
			// linkToDeath throws RemoteException when the client's binder is already dead; the
			// callback is then dropped at once.
			callback.asBinder().linkToDeath(new VpnRouterService$1$1(this), 0);
		} catch (RemoteException e) {
			this.callback = null;
		}
	}

	@Override
	public void setClearDay(int day) {
		edit().putInt("clear_day", day).commit();
	}

	@Override
	public void setDisconnectFlag(boolean flag) {
		router.disconnectFlag = flag;
	}

	@Override
	public void setLockedTipFlag(boolean isOnlyClickFloat) {
		edit().putBoolean("locked_tip", isOnlyClickFloat).commit();
	}

	@Override
	public String setMaxTrafficValue(int dailyThreshold, int month) {
		// The limits are committed before receiveMaxTraffic, which reads max_daily back through
		// trafficOutOfUsed.
		edit().putInt("max_daily", dailyThreshold).putInt("max_month", month).commit();
		router.receiveMaxTraffic();
		return getDailyThresholdValue();
	}

	@Override
	public void setNetworkType(int netTypeId) {
		router.setMode(netTypeId);
	}

	@Override
	public void stopVpn() {
		// The flag is set before stopping, so AdsProtect will not restart the tunnel afterwards.
		router.disconnectFlag = true;
		VpnRouterService.access$400(router, true);
	}

	@Override
	public void unlock() {
		router.locked = false;
	}

	@Override
	public boolean update(boolean isConnect) {
		// 重建隧道，使白名单生效
		connected = isConnect;
		if (!router.mainThreadIsRunning()) {
			return false;
		}
		// Closing the interface ends the read loop in startTunnel. run then builds a new interface
		// from the current whiteList, because threadRunning stays true.
		router.stopTunnel();
		return true;
	}

	@Override
	public void updateConfig(int key, boolean value) {
		edit().putBoolean("config_" + key, value).commit();
	}

	@Override
	public void updateLockedSwitch(int key, boolean value) {
		// 键 0 是灭屏锁网
		edit().putBoolean("locked_" + key, value).commit();
		if (key == 0) {
			AdsConfig.lockEnabled = value;
		}
	}

	@Override
	public void updateWhiteList(boolean isRemoteApp, int uid) {
		if (isRemoteApp) {
			// The change only takes effect when createInterface next runs, which update triggers.
			router.whiteList.add(uid);
		} else {
			router.whiteList.remove(uid);
		}
	}

	@Override
	public boolean vpnThreadIsRunning() {
		return router.mainThreadIsRunning();
	}
}
