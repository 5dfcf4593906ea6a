package com.va.vh.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetix.IAdsVpnService;
import com.ali.fixHelper;
import com.cache.CacheDatabaseHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.va.vh.guideview.GuideView;
import com.va.vh.util.DisplayUtil;

import java.io.File;
import java.util.List;

/**
 * Home screen. It binds to the VPN service through conn and coordinates VPN switching with
 * mSwitchVpnThread and mSwitchVpnThreadHandler.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = "MainActivity";
	private boolean hasFocus;
	/**
	 * Static, so a connection made by one MainActivity instance stays visible after that instance
	 * is destroyed.
	 */
	private static IAdsVpnService vpnService;
	private VpnServiceConnection conn;
	/**
	 * Static reference read by getScale.
	 */
	private static MainActivity mainActivity;
	private Context mContext;
	private boolean isGoing;
	private long exitTime;
	private boolean mSwitchVpnState;
	private List<String[]> infos;
	private List<String[]> mmList;
	private List<String[]> mUidList;
	private boolean queryFinishFlag;
	private Thread mSwitchVpnThread;
	private boolean openVpnFlag;
	private boolean toggleSwith;
	private File logDir;
	private boolean isExperiencePressed;
	private VpnHandler mSwitchVpnThreadHandler;
	/**
	 * Public and static, so one list is shared by all instances and open to any class.
	 */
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
	 * Lets helper classes call the private showTips.
	 */
	static void access$000(MainActivity activity) {
		activity.showTips();
	}

	/**
	 * Lets helper classes call the private refreshTimes.
	 */
	static void access$100(MainActivity activity) {
		activity.refreshTimes();
	}

	static IAdsVpnService access$200() {
		return vpnService;
	}

	/**
	 * Stores the service in the static field and returns the same value, so the call can be used
	 * as an expression.
	 */
	static IAdsVpnService access$202(IAdsVpnService vpnService) {
		MainActivity.vpnService = vpnService;
		return vpnService;
	}
	
	/**
	 * The result depends on whichever activity was last stored in the static mainActivity.
	 */
	public static float getScale() {
		return DisplayUtil.getScaleFactor(mainActivity);
	}

	private native Boolean CopyAssetsFile(String assetsFilePath, String targetFileName);

	private native void initShowView();

	private native void showTips();

	private native void refreshTotalTimes();

	private native void refreshTimes();

	@Override
	protected native void onResume();

	@Override
	protected native void onStart();
	
	@Override
	public native void onBackPressed();
	
	@Override
	public native void onClick(View v);
	
	@Override
	protected native void onDestroy();
	
	@Override
	protected native void onActivityResult(int requestCode, int resultCode, Intent data);

	@Override
	public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onPause();

	public native List<PackageInfo> getUids();

	@Override
	protected  native int getLayoutId();

	public native void showGuideView();

	public native void showGuideView2();

	native void replaceFragment(int containerId, Fragment fragment);

	public native void switchLeft();

	public native void switchRight();
	
	public native void update();

	protected native void loadUIDList(final List<PackageInfo> packages);

	public native void startVpnService();

	private native void showVedioPopuWindow();

	private native void updateSwitch(boolean on);


	public native void stopVpnService();

	private native void startSwitchVpnThread();

	/**
	 * Every Handler send or post passes through sendMessageAtTime, so the override below sees each
	 * message queued on this handler.
	 */
	public class VpnHandler extends Handler {
		MainActivity activity;

		static {
			fixHelper.fixfunc(new int[] {323, 324, 325});
		}

		public VpnHandler() {
		}
		
		@Override
		public native void handleMessage(Message msg);
		@Override
		public native boolean sendMessageAtTime(Message msg, long uptimeMillis);
		
	}

	/**
	 * Receives the bind and unbind callbacks for the VPN service.
	 */
	class VpnServiceConnection implements ServiceConnection { 
		MainActivity activity;

		static {
			fixHelper.fixfunc(new int[] {484, 485, 486});
		}

		VpnServiceConnection() {
		}
		
		@Override
		public native void onServiceConnected(ComponentName name, IBinder service);
		@Override
		public native void onServiceDisconnected(ComponentName name);
		
	}
	
}
