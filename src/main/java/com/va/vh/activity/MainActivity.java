/*
 * Main screen: a VPN switch, today and total blocked counts, and a sliding menu leading to the
 * other screens. onCreate sets up the views, copies the bundled hosts file if it is absent, starts
 * a hosts download, rebinds when a service interface is already held, posts the tips and runs a
 * silent update check. Switching runs on a background thread that reports to VpnHandler on the
 * main thread. VpnServiceConnection stores the bound interface in the static vpnService, which
 * SettingActivity and MainActivity$2 also read, registers a callback and pushes every
 * internet-using app to the service.
 */
package com.va.vh.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ablock.R;
import com.device.DownloadThread;
import com.device.FileUtils;
import com.solvefen.UpdateChecker;
import com.syrarex.VpnRouterService;
import com.syrarex.settings.AdsConfig;
import com.talvetix.IAdsVpnService;
import com.ali.fixHelper;
import com.cache.CacheDatabaseHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.va.vh.guideview.GuideBuilder;
import com.va.vh.guideview.GuideView;
import com.va.vh.model.AppItem;
import com.va.vh.util.DisplayUtil;
import com.va.vh.util.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = "MainActivity";
	/**
	 * Message codes for VpnHandler: show off after stopping, show on, or ask for VPN permission.
	 */
	static final int VPN_OFF = 0;
	static final int VPN_ON = 1;
	static final int VPN_ASK = 2;
	private boolean hasFocus;
	/**
	 * Static, so it outlives a single MainActivity. It is null when no service is bound and after
	 * VPN_OFF.
	 */
	private static IAdsVpnService vpnService;
	private VpnServiceConnection conn;
	/**
	 * Set in onCreate before initShowView; getScale reads it, so getScale must not run before an
	 * instance exists.
	 */
	private static MainActivity mainActivity;
	private Context mContext;
	private boolean isGoing;
	/**
	 * Time of the last back press that showed the exit tip; onBackPressed compares against it.
	 */
	private long exitTime;
	private boolean mSwitchVpnState;
	private List<String[]> infos;
	private List<String[]> mmList;
	private List<String[]> mUidList;
	private boolean queryFinishFlag;
	private Thread mSwitchVpnThread;
	/**
	 * True while this activity holds a binding to the service, so unbindService is called only
	 * once per bind.
	 */
	private boolean openVpnFlag;
	private boolean toggleSwith;
	private File logDir;
	private boolean isExperiencePressed;
	private VpnHandler mSwitchVpnThreadHandler;
	public static List<Object> appInfoList;
	public CacheDatabaseHelper mInfoDBHelper;
	ImageView iv_switch_left;
	LinearLayout ll_main;
	RelativeLayout rl_ad_clear;
	RelativeLayout rl_recommend;
	private TextView mTv_total_count;
	private TextView mTv_today_count;
	GuideView guide;
	Button bt_main;
	private Button NoadsButton;
	private AlertDialog vpnAccepDialog;
	private AlertDialog.Builder vpnAccepDialogBuilder;
	private ItemPopupWindow mVideoPopuWindow;
	private SlidingMenu slidingMenu;
	
	static {
		fixHelper.fixfunc(new int[] { 1531, 1532, 1533, 1534, 1535, 1536, 1537, 1538, 1539, 1540, 1541, 1542, 1543, 1544,
																	1545, 1546, 1547, 1548, 1549, 1550, 1551, 1552, 1553, 1554, 1555, 1556, 1557, 1558});
	}

	public MainActivity() {
	}

	/**
	 * Package-level bridges to private members for the numbered helper classes; access$202
	 * replaces the static service and returns the new value.
	 */
	static void access$000(MainActivity activity) {
		activity.showTips();
	}

	static void access$100(MainActivity activity) {
		activity.refreshTimes();
	}

	static VpnHandler access$300(MainActivity activity) {
		return activity.mSwitchVpnThreadHandler;
	}

	static IAdsVpnService access$200() {
		return vpnService;
	}

	static IAdsVpnService access$202(IAdsVpnService vpnService) {
		MainActivity.vpnService = vpnService;
		return vpnService;
	}
	
	public static float getScale() {
		return DisplayUtil.getScaleFactor(mainActivity);
	}

	/**
	 * Copies an asset to a file; any exception is logged and reported as false.
	 */
	private Boolean CopyAssetsFile(String assetsFilePath, String targetFileName) {
		try (InputStream in = getAssets().open(assetsFilePath)) {
			return FileUtils.writeFile(targetFileName, in);
		} catch (Exception e) {
			LogUtil.logInfo(TAG, "copy " + assetsFilePath + " : " + e);
			return false;
		}
	}

	private void initShowView() {
		iv_switch_left = findViewById(R.id.iv_switch_left);
		ll_main = findViewById(R.id.ll_main);
		rl_ad_clear = findViewById(R.id.rl_ad_clear);
		rl_recommend = findViewById(R.id.rl_recommend);
		mTv_total_count = findViewById(R.id.tv_total_count);
		mTv_today_count = findViewById(R.id.tv_today_count);
		bt_main = findViewById(R.id.bt_main);
		NoadsButton = findViewById(R.id.NoadsButton);
		// All five views share this activity's onClick, which tells them apart by id.
		for (View view : new View[] {iv_switch_left, rl_ad_clear, rl_recommend, bt_main, NoadsButton}) {
			view.setOnClickListener(this);
		}
		slidingMenu = new SlidingMenu(this);
		// Example: with a scale factor of 2.0, 160 pixels of the content stay visible while the
		// menu is open.
		slidingMenu.setBehindOffset((int) (80 * getScale()));
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.layout_menu);
		// Menu items also go to onClick; menu_share falls into its default branch.
		for (int id : new int[] {R.id.menu_record, R.id.menu_setting, R.id.menu_help, R.id.menu_about, R.id.menu_share, R.id.menu_inform}) {
			slidingMenu.getMenu().findViewById(id).setOnClickListener(this);
		}
	}

	private void showTips() {
		// 首次运行先显示引导，之后提示已安装的视频应用
		if (!AdsConfig.getConfigBoolean(this, "guide_shown", false)) {
			showGuideView();
		} else {
			showVedioPopuWindow();
		}
	}

	private void refreshTotalTimes() {
		mTv_total_count.setText(getString(R.string.total_count, mInfoDBHelper.getTotalCount()));
	}

	/**
	 * Today's count is refreshed first and then the total; both are read from mInfoDBHelper on the
	 * main thread.
	 */
	private void refreshTimes() {
		mTv_today_count.setText(getString(R.string.today_count, mInfoDBHelper.getTodayCount()));
		refreshTotalTimes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshTimes();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Shows the switch on only when a service is bound and its VPN thread reports that it is
		// running.
		updateSwitch(vpnService != null && vpnService.vpnThreadIsRunning());
	}
	
	@Override
	public void onBackPressed() {
		// Back closes an open menu first; otherwise a second press within 2000 ms exits. Example:
		// presses 1500 ms apart finish the activity, while presses 2500 ms apart only show the tip
		// again.
		if (slidingMenu.isMenuShowing()) {
			switchRight();
		} else if (System.currentTimeMillis() - exitTime > 2000) {
			Toast(getString(R.string.exit_tip));
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		Class<?> target;
		// bt_main and NoadsButton toggle the VPN, and iv_switch_left opens the menu. Every other
		// id, including menu_share, closes the menu and opens the matching screen.
		switch (v.getId()) {
		case R.id.bt_main:
		case R.id.NoadsButton:
			startSwitchVpnThread();
			return;
		case R.id.iv_switch_left:
			switchLeft();
			return;
		case R.id.rl_ad_clear:
		case R.id.menu_record:
			target = InterceptRecordActivity.class;
			break;
		case R.id.menu_setting:
			target = SettingActivity.class;
			break;
		case R.id.menu_help:
			target = ActivityHelp.class;
			break;
		case R.id.menu_about:
			target = AboutActivity.class;
			break;
		case R.id.menu_inform:
			target = InformActivity.class;
			break;
		default:
			target = ShareActivity.class;
		}
		switchRight();
		startActivity(new Intent(this, target));
	}
	
	@Override
	protected void onDestroy() {
		// Unbinds only when this activity bound the service, because unbinding a connection that
		// is not registered throws.
		if (openVpnFlag) {
			unbindService(conn);
			openVpnFlag = false;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reached from the system permission screen, or directly from VpnHandler when no prompt is
		// needed. Any result other than RESULT_OK leaves the switch off.
		if (resultCode == RESULT_OK) {
			startVpnService();
		} else {
			Toast(getString(R.string.vpn_refused));
			updateSwitch(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		mContext = this;
		mInfoDBHelper = new CacheDatabaseHelper(this);
		mSwitchVpnThreadHandler = new VpnHandler();
		conn = new VpnServiceConnection();
		initShowView();
		// 广告域名表：先用 assets 里的，再下载新的，下载完让服务重新加载
		File hosts = new File(AdsConfig.appDataDir, AdsConfig.HOSTS_FILE);
		// The bundled copy is written only when no file exists; the download below targets the
		// same path.
		if (!hosts.exists()) {
			CopyAssetsFile(AdsConfig.HOSTS_FILE, hosts.getPath());
		}
		new DownloadThread(AdsConfig.hostsUrl, hosts.getPath(), new MainActivity$2(this)).start();
		// A service interface still held in the static field suggests the service is running.
		// Flags 0 attach to it without creating it.
		if (vpnService != null) {
			openVpnFlag = bindService(new Intent(this, VpnRouterService.class), conn, 0);
		}
		// Runs showTips after the current main-thread work, once bt_main is attached, so the guide
		// has its target.
		bt_main.post(new MainActivity$1(this));
		update();
	}

    @Override
    public void onPause() {
        super.onPause();
    }

	public List<PackageInfo> getUids() {
		List<PackageInfo> uids = new ArrayList<PackageInfo>();
		// Keeps only packages that request INTERNET; entries without applicationInfo or without
		// requested permissions are skipped.
		for (PackageInfo info : getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
			if (info.applicationInfo != null && info.requestedPermissions != null
					&& Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET)) {
				uids.add(info);
			}
		}
		return uids;
	}

	@Override
	protected  int getLayoutId() {
		return R.layout.activity_main;
	}

	/**
	 * Guide chain: this guide targets the switch, and its dismissal opens showGuideView2 on the
	 * menu icon.
	 */
	public void showGuideView() {
		guide = new GuideBuilder().setTargetView(bt_main).setText(getString(R.string.guide_switch))
				.setOnVisibilityChangedListener(new MainActivity$3(this)).createGuide();
		guide.show(this);
	}

	public void showGuideView2() {
		guide = new GuideBuilder().setTargetView(iv_switch_left).setText(getString(R.string.guide_menu))
				.setOnVisibilityChangedListener(new MainActivity$4(this)).createGuide();
		guide.show(this);
	}

	native void replaceFragment(int containerId, Fragment fragment);

	public void switchLeft() {
		slidingMenu.toggle();
	}

	public void switchRight() {
		slidingMenu.showContent();
	}
	
	public void update() {
		UpdateChecker.checkUpdate(this, true);
	}

	protected void loadUIDList(final List<PackageInfo> packages) {
		PackageManager pm = getPackageManager();
		for (PackageInfo info : packages) {
			// Needs vpnService to be set; onServiceConnected calls this right after storing it.
			vpnService.notifyAddItem(info.applicationInfo.uid, info.applicationInfo.loadLabel(pm).toString(), info.packageName);
		}
	}

	public void startVpnService() {
		Intent intent = new Intent(this, VpnRouterService.class);
		// Both started and bound: startService keeps the service running after an unbind, and
		// BIND_AUTO_CREATE creates it if needed.
		startService(intent);
		openVpnFlag = bindService(intent, conn, BIND_AUTO_CREATE);
	}

	private void showVedioPopuWindow() {
		// The popup appears at most once. The flag is stored only when at least one listed video
		// app is installed, so the check repeats until one is.
		if (AdsConfig.getConfigBoolean(this, "video_popup_shown", false)) {
			return;
		}
		PackageManager pm = getPackageManager();
		List<AppItem> items = new ArrayList<AppItem>();
		for (String packageName : AdsConfig.videoAppPackages) {
			try {
				ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
				AppItem item = new AppItem();
				item.setName(info.loadLabel(pm).toString());
				item.setIcon(info.loadIcon(pm));
				item.setPackageName(packageName);
				items.add(item);
			} catch (PackageManager.NameNotFoundException e) {
				// 未安装
			}
		}
		if (!items.isEmpty()) {
			AdsConfig.putConfigBoolean(this, "video_popup_shown", true);
			mVideoPopuWindow = new ItemPopupWindow(this, items);
			mVideoPopuWindow.showAtLocation(ll_main, Gravity.CENTER, 0, 0);
		}
	}

	private void updateSwitch(boolean on) {
		mSwitchVpnState = on;
		bt_main.setBackgroundResource(on ? R.drawable.switch_on : R.drawable.switch_off);
		bt_main.setText(on ? R.string.switch_on : R.string.switch_off);
	}


	public void stopVpnService() {
		// 在切换线程上调用；解绑和界面在主线程由 VpnHandler 完成
		if (vpnService != null) {
			vpnService.stopVpn();
		}
		mSwitchVpnThreadHandler.sendEmptyMessage(VPN_OFF);
	}

	private void startSwitchVpnThread() {
		// Taps are ignored while an earlier switch thread is still alive, so two toggles never
		// overlap.
		if (mSwitchVpnThread != null && mSwitchVpnThread.isAlive()) {
			return;
		}
		mSwitchVpnThread = new Thread(new MainActivity$7(this));
		mSwitchVpnThread.start();
	}

	public class VpnHandler extends Handler {
		MainActivity activity;

		static {
			fixHelper.fixfunc(new int[] {323, 324, 325});
		}

		public VpnHandler() {
			activity = MainActivity.this;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Unbinds if bound and drops the static interface so other screens stop using it, then
			// shows the switch off.
			case VPN_OFF:
				if (activity.openVpnFlag) {
					activity.unbindService(activity.conn);
					activity.openVpnFlag = false;
				}
				access$202(null);
				activity.updateSwitch(false);
				break;
			case VPN_ON:
				activity.updateSwitch(true);
				break;
			case VPN_ASK:
				// 系统需要用户确认时，先说明再发起请求
				Intent intent = VpnService.prepare(activity);
				if (intent == null) {
					activity.onActivityResult(0, RESULT_OK, null);
					break;
				}
				// Otherwise an explanation dialog comes first, and its positive button,
				// MainActivity$8, receives the prepare intent.
				activity.vpnAccepDialogBuilder = new AlertDialog.Builder(activity).setTitle(R.string.vpn_accept_title)
						.setMessage(R.string.vpn_accept_message)
						.setPositiveButton(R.string.vpn_accept_ok, new MainActivity$8(activity, intent))
						.setNegativeButton(R.string.cancel, null);
				activity.vpnAccepDialog = activity.vpnAccepDialogBuilder.show();
				break;
			}
		}
		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			LogUtil.logDebug(TAG, "switch message " + msg.what);
			return super.sendMessageAtTime(msg, uptimeMillis);
		}
		
	}

	class VpnServiceConnection implements ServiceConnection { 
		MainActivity activity;

		static {
			fixHelper.fixfunc(new int[] {484, 485, 486});
		}

		VpnServiceConnection() {
			activity = MainActivity.this;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Converts the binder to the AIDL interface and stores it statically before the
			// callback is registered on it.
			access$202(IAdsVpnService.Stub.asInterface(service));
			vpnService.registerCallback(new MainActivity$6(activity));
			activity.loadUIDList(activity.getUids());
			if (vpnService.vpnThreadIsRunning()) {
				activity.updateSwitch(true);
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Called when the connection is lost; the switch shows off until a new bind succeeds.
			access$202(null);
			activity.updateSwitch(false);
		}
		
	}
	
}
