package com.syrarex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.talvetix.IAdsVpnService;
import com.ali.fixHelper;
import com.ixranix.AdsNetChangeReceiver;
import com.ixranix.AdsPackageChangeReceiver;

@SuppressLint("NewApi")
public class VpnRouterService extends VpnService implements Runnable {
	static {
		fixHelper.fixfunc(new int[]{1117, 1118, 1119, 1120, 1121, 1122, 1123, 1124, 1125, 1126, 1127, 1128, 1129, 1130,
				1131, 1132, 1133, 1134, 1135, 1136, 1137, 1138, 1139, 1140});
		// Static initializers run in textual order. The declarations of maxUid and
		// mAdsPackageChangeReceiver further down therefore run after this block and assign the
		// same values again. Changing only these two lines has no effect.
		mAdsPackageChangeReceiver = null;
		maxUid = 0;
	}
	
	
	private boolean filterFlag;
	private long time ;
	private long lastToast ;
	

	// 提供AIDL接口
	// 使用Native方式实现
	@Override
	public native IBinder onBind(Intent intent);

	public native void startTunnel(int socket, int readFd, Context context);

	public native int stopTunnel();

	public IAdsVpnService.Stub vpnStub;

	public static int maxUid = 0;

	//与PackageChangeReceicer相关
	static private AdsPackageChangeReceiver mAdsPackageChangeReceiver = null;

	public native void onInitComplete();

	// log info
	private static final String TAG = "VpnRouterService";

	/**
	 * This is the same string as ConnectivityManager.CONNECTIVITY_ACTION.
	 */
	private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	public native boolean mainThreadIsRunning();

	private native void startMsgManagerThread();

	private native void registerNetTypeChangeReceiver();
	private native void registerScreenListener();

	private native void stop(boolean z);

	private native boolean createInterface();

	private ParcelFileDescriptor mInterface;

	private Thread mThread;

	private static AdsNetChangeReceiver mAdsNetChangeReceiver;
	private boolean threadRunning = false;
	private Thread mMsgManagerThread;
	private MsgManagerHandler mMsgManagerHandler;
	private com.ixranix.ScreenListener mScreenListener;

	private native void restartFloatWindow();
	public native void aiqiyiStart();
	public native void lockAlarm(int chooseType, int millis);
	public native boolean skipVedioHead(int millis);
	public native void destoryFloatView();
	public native void ntChangeFilter(boolean value);
	public native void getFilterNums();
	public native void setMode(int mode);
	public native void receiveMaxTraffic();
	public native void NotifyNetWorkForbbiden();

	@Override
	public native int onStartCommand(Intent intent, int flags, int startId);

	@Override
	public native void onRevoke();

	@Override
	public native boolean onUnbind(Intent intent);

	@Override
	public native void onDestroy();

	private boolean bUnbinder = false;// 判断是否已经进行了unbind服务
	
	/**
	 * Overrides VpnService.protect, which normally exempts a socket from the tunnel so the
	 * service's own traffic is not routed back into it. This native body replaces that framework
	 * behaviour.
	 */
	@Override
	public native boolean protect(int socket);
	
	public native boolean trafficOutOfUsed(int uid);
	
	public native String getTodayUsedTraffic();

	public native String getUsedTraffic();

	
	// 消息管理线程使用的Handler
	@SuppressLint("HandlerLeak")
	public class MsgManagerHandler extends Handler {

		VpnRouterService router;

		static {
			fixHelper.fixfunc(new int[]{3153, 3154, 3155});
		}


		@Override
		public native void handleMessage(Message msg);

		/**
		 * The no-argument Handler constructor binds to the Looper of the constructing thread.
		 * Building this on a thread without a prepared Looper throws.
		 */
		public MsgManagerHandler(VpnRouterService router) {
			this.router = router;
		}
		
		/**
		 * Handler's sendMessage, sendMessageDelayed and post variants all funnel into
		 * sendMessageAtTime, so this override sees every message queued through them.
		 */
		@Override
		public native boolean sendMessageAtTime(Message msg, long uptimeMillis);
		
	}

	@Override
	public native void run() ;
}
