/*
 * Ad-blocking VPN service. The first onStartCommand sets up the database, host list, receivers,
 * screen listener and message thread, then runs run on its own thread. run builds a tun interface
 * that routes only the virtual DNS address. startTunnel answers each IPv4 UDP query read from it:
 * the query is refused while locked or in sleep hours, gets a name error for listed ad hosts, and
 * is otherwise relayed to a real resolver. Closing the interface ends one pass, and run rebuilds
 * it until stop clears threadRunning. Traffic use is measured from mobile byte counters against
 * day and month bases kept in preferences.
 */
package com.syrarex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.ablock.R;
import com.cache.CacheDatabaseHelper;
import com.device.FileUtils;
import com.syrarex.settings.AdsConfig;
import com.talvetix.IAdsVpnService;
import com.talvetix.IVpnStateCallback;
import com.ali.fixHelper;
import com.ixranix.AdsNetChangeReceiver;
import com.ixranix.AdsPackageChangeReceiver;
import com.va.vh.util.LogUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("NewApi")
public class VpnRouterService extends VpnService implements Runnable {
	static {
		fixHelper.fixfunc(new int[]{1117, 1118, 1119, 1120, 1121, 1122, 1123, 1124, 1125, 1126, 1127, 1128, 1129, 1130,
				1131, 1132, 1133, 1134, 1135, 1136, 1137, 1138, 1139, 1140});
		mAdsPackageChangeReceiver = null;
		maxUid = 0;
	}
	
	
	/**
	 * The tunnel thread reads this on every query while binder calls write it. It is reloaded from
	 * the "filter" config each time a tunnel thread starts.
	 */
	private boolean filterFlag;
	/**
	 * Timestamp of the latest block, also stored with its database record.
	 */
	private long time ;
	private long lastToast ;

	// 隧道的地址和其中的虚拟DNS
	static final String VPN_ADDRESS = "10.8.0.1";
	static final String VPN_DNS = "10.8.0.2";
	/**
	 * Declared long so that int-times-MB products, such as max_daily * MB, are computed in long
	 * and cannot overflow int.
	 */
	static final long MB = 1024 * 1024;
	CacheDatabaseHelper db;
	/**
	 * loadHosts replaces the whole set rather than changing it, so the tunnel thread sees either
	 * the old set or the new one.
	 */
	Set<String> adHosts = Collections.emptySet();
	// 应用列表：uid -> {名称, 包名, 联网状态}
	final Map<Integer, String[]> apps = new ConcurrentHashMap<Integer, String[]>();
	/**
	 * A concurrent set, because binder threads change it while createInterface iterates over it.
	 */
	final Set<Integer> whiteList = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
	/**
	 * Loaded from the database total and incremented once per block.
	 */
	int filterTimes;
	boolean locked;
	boolean disconnectFlag;
	/**
	 * Stays -1 until setMode, so trafficOutOfUsed is false until a network type is reported.
	 */
	int netType = -1;
	

	// 提供AIDL接口
	// 使用Native方式实现
	@Override
	public IBinder onBind(Intent intent) {
		// A bind carrying VpnService.SERVICE_INTERFACE comes from the system and gets VpnService's
		// own binder; every other bind gets the control stub.
		if (SERVICE_INTERFACE.equals(intent.getAction())) {
			return super.onBind(intent);
		}
		bUnbinder = false;
		// onStartCommand creates the same single stub, so a callback registered through either
		// path is kept.
		if (vpnStub == null) {
			vpnStub = new VpnRouterService$1(this);
		}
		return vpnStub;
	}

	public void startTunnel(int socket, int readFd, Context context) {
		// 两个描述符都指向 mInterface：一次 read 是一个 IP 包，一次 write 写回一个
		FileInputStream in = new FileInputStream(mInterface.getFileDescriptor());
		FileOutputStream out = new FileOutputStream(mInterface.getFileDescriptor());
		byte[] packet = new byte[32767];
		try (DatagramSocket upstream = new DatagramSocket()) {
			// Exempts the relay socket from the tunnel.
			protect(upstream);
			// A silent resolver makes forward give up after 5 s. Because one thread serves every
			// query, later packets wait during that time.
			upstream.setSoTimeout(5000);
			int length;
			// The loop ends when read returns 0 or -1. It also ends through the catch when the
			// interface is closed.
			while ((length = in.read(packet)) > 0) {
				byte[] reply = answer(packet, length, upstream);
				if (reply != null) {
					out.write(reply);
				}
			}
		} catch (IOException e) {
			LogUtil.logInfo(TAG, "tunnel closed: " + e);
		}
	}

	/**
	 * Returns 0 after closing, or when no interface exists yet, and -1 if close fails. mInterface
	 * is not cleared; createInterface replaces it.
	 */
	public int stopTunnel() {
		try {
			if (mInterface != null) {
				mInterface.close();
			}
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Created lazily by onBind or onStartCommand. callback() casts it to VpnRouterService$1, so it
	 * must be that class.
	 */
	public IAdsVpnService.Stub vpnStub;

	public static int maxUid = 0;

	//与PackageChangeReceicer相关
	static private AdsPackageChangeReceiver mAdsPackageChangeReceiver = null;

	public void onInitComplete() {
		// Called on the tunnel thread after each successful interface build.
		IVpnStateCallback callback = callback();
		if (callback != null) {
			callback.onAdsStartFinished(true);
		}
		updateNotification();
	}

	// log info
	private static final String TAG = "VpnRouterService";

	private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	public boolean mainThreadIsRunning() {
		// True from onStartCommand until stop runs or run finishes.
		return threadRunning;
	}

	private void startMsgManagerThread() {
		// mMsgManagerHandler stays null until this thread has run VpnRouterService$3 far enough to
		// call access$302.
		mMsgManagerThread = new Thread(new VpnRouterService$3(this), "MsgManager");
		mMsgManagerThread.start();
	}

	private void registerNetTypeChangeReceiver() {
		mAdsNetChangeReceiver = new AdsNetChangeReceiver();
		mAdsNetChangeReceiver.router = this;
		registerReceiver(mAdsNetChangeReceiver, new IntentFilter(CONNECTIVITY_CHANGE_ACTION));
		mAdsPackageChangeReceiver = new AdsPackageChangeReceiver();
		mAdsPackageChangeReceiver.router = this;
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry package: URIs, so without this data scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		registerReceiver(mAdsPackageChangeReceiver, filter);
	}
	private void registerScreenListener() {
		mScreenListener = new com.ixranix.ScreenListener(this);
		mScreenListener.begin(new VpnRouterService$2(this));
	}

	private void stop(boolean stopSelf) {
		// Clearing the flag before closing matters: run checks it after startTunnel returns, so
		// the tunnel is not rebuilt.
		threadRunning = false;
		stopTunnel();
		if (stopSelf) {
			stopSelf();
		}
	}

	private boolean createInterface() {
		Builder builder = new Builder();
		builder.setSession(getString(R.string.app_name));
		// A /32 address and a route only to VPN_DNS mean that just traffic to the virtual DNS
		// enters the tunnel; addDnsServer makes apps use it as their resolver.
		builder.addAddress(VPN_ADDRESS, 32).addDnsServer(VPN_DNS).addRoute(VPN_DNS, 32);
		// 白名单里的应用不走隧道
		for (int uid : whiteList) {
			String[] packages = getPackageManager().getPackagesForUid(uid);
			for (int i = 0; packages != null && i < packages.length; i++) {
				try {
					// Throws NameNotFoundException for a package removed since the lookup; it is
					// logged and skipped.
					builder.addDisallowedApplication(packages[i]);
				} catch (PackageManager.NameNotFoundException e) {
					LogUtil.logInfo(TAG, e.toString());
				}
			}
		}
		// establish returns null when the app is not prepared for VPN use; that ends run's loop.
		mInterface = builder.establish();
		return mInterface != null;
	}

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
	public void ntChangeFilter(boolean value) {
		// Queries see the change at once; the stored value is used when the next tunnel thread
		// starts.
		filterFlag = value;
		AdsConfig.putConfigBoolean(this, "filter", value);
	}
	public void getFilterNums() {
		filterTimes = db.getTotalCount();
	}
	public void setMode(int mode) {
		netType = mode;
		if (trafficOutOfUsed(0)) {
			NotifyNetWorkForbbiden();
		}
	}
	public void receiveMaxTraffic() {
		if (trafficOutOfUsed(0)) {
			NotifyNetWorkForbbiden();
		}
	}
	public void NotifyNetWorkForbbiden() {
		// Uses id 2, so it does not replace the running notification, which uses id 1.
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.traffic_out)).setContentText(getTodayUsedTraffic() + "MB").build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(2, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (vpnStub == null) {
			vpnStub = new VpnRouterService$1(this);
		}
		// db is null only before the first start in this process, which limits this setup to one
		// run. getFilterNums needs db, so it comes after db is created.
		if (db == null) {
			db = new CacheDatabaseHelper(this);
			loadHosts();
			getFilterNums();
			registerNetTypeChangeReceiver();
			registerScreenListener();
			startMsgManagerThread();
		}
		if (!threadRunning) {
			// disconnectFlag is cleared so that AdsProtect can restart the tunnel after a later
			// unexpected stop.
			threadRunning = true;
			disconnectFlag = false;
			filterFlag = AdsConfig.getConfigBoolean(this, "filter", true);
			mThread = new Thread(this, TAG);
			mThread.start();
		}
		// START_STICKY asks the system to restart the service with a null intent after it is
		// killed.
		return START_STICKY;
	}

	@Override
	public void onRevoke() {
		stop(true);
		super.onRevoke();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false means onRebind is not used; the next bind goes through onBind, which
		// clears the flag again.
		bUnbinder = true;
		return false;
	}

	@Override
	public void onDestroy() {
		// Passes false because the service is already being destroyed.
		stop(false);
		// mScreenListener is set only by the one-time setup, so it shows whether the receivers
		// were registered.
		if (mScreenListener != null) {
			mScreenListener.unregisterListener();
			unregisterReceiver(mAdsNetChangeReceiver);
			unregisterReceiver(mAdsPackageChangeReceiver);
			mScreenListener = null;
		}
		if (mMsgManagerHandler != null) {
			// Ends Looper.loop, which lets the MsgManager thread finish.
			mMsgManagerHandler.getLooper().quit();
		}
		super.onDestroy();
	}

	private boolean bUnbinder = false;// 判断是否已经进行了unbind服务
	
	/**
	 * Overrides VpnService.protect, which normally exempts a socket from the tunnel so the
	 * service's own traffic is not routed back into it. The framework's behaviour is kept.
	 */
	@Override
	public boolean protect(int socket) {
		return super.protect(socket);
	}
	
	public boolean trafficOutOfUsed(int uid) {
		// 只在移动网络下、开启流量管理并设了每日上限时判断
		int maxDaily = prefs().getInt("max_daily", 0);
		return netType == ConnectivityManager.TYPE_MOBILE && prefs().getBoolean("gprs_manager", false)
				&& maxDaily > 0 && todayUsedBytes() >= maxDaily * MB;
	}
	
	public String getTodayUsedTraffic() {
		return String.valueOf(todayUsedBytes() / MB);
	}

	public String getUsedTraffic() {
		// The roll runs first so that month_base exists; without it the default 0 would count
		// every byte on the counters.
		rollTraffic();
		return String.valueOf((mobileBytes() - prefs().getLong("month_base", 0)) / MB);
	}

	
	// 消息管理线程使用的Handler
	@SuppressLint("HandlerLeak")
	public class MsgManagerHandler extends Handler {

		VpnRouterService router;

		static {
			fixHelper.fixfunc(new int[]{3153, 3154, 3155});
		}


		@Override
		public void handleMessage(Message msg) {
			// 每天把当天的拦截次数发给消息服务器一次
			post(new VpnRouterService$MsgManagerHandler$1(this));
			// Reschedules itself one day later; VpnRouterService$3 sends the first message.
			sendEmptyMessageDelayed(0, 24 * 60 * 60 * 1000L);
		}

		public MsgManagerHandler(VpnRouterService router) {
			this.router = router;
		}
		
		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			// send, sendDelayed and sendEmpty calls all pass through this method, so every
			// scheduled message is logged.
			LogUtil.logDebug(TAG, "message " + msg.what + " at " + uptimeMillis);
			return super.sendMessageAtTime(msg, uptimeMillis);
		}
		
	}

	@Override
	public void run() {
		// Each pass builds an interface, announces it and serves it until it closes. The loop
		// stops once threadRunning is false or establish fails.
		while (threadRunning && createInterface()) {
			onInitComplete();
			startTunnel(mInterface.getFd(), mInterface.getFd(), this);
		}
		threadRunning = false;
		updateNotification();
		IVpnStateCallback callback = callback();
		if (callback != null) {
			callback.updateVpnState(false);
		}
	}

	static void access$302(VpnRouterService router, MsgManagerHandler handler) {
		router.mMsgManagerHandler = handler;
	}

	static void access$400(VpnRouterService router, boolean stopSelf) {
		router.stop(stopSelf);
	}

	IVpnStateCallback callback() {
		// Returns null before any stub exists.
		return vpnStub == null ? null : VpnRouterService$1.access$000((VpnRouterService$1) vpnStub);
	}

	SharedPreferences prefs() {
		// MODE_MULTI_PROCESS makes reads pick up values committed by another process.
		return getSharedPreferences("ADS_CONFIG", MODE_MULTI_PROCESS);
	}

	/**
	 * Reads the host list that MainActivity copied or downloaded into the data dir, one host a line.
	 */
	void loadHosts() {
		StringBuilder text = FileUtils.readFile(AdsConfig.appDataDir + "/" + AdsConfig.HOSTS_FILE, "UTF-8");
		Set<String> hosts = new HashSet<String>();
		// A null readFile result yields an empty set, so a missing file clears every host.
		for (String line : text == null ? new String[0] : text.toString().split("\n")) {
			// Lines beginning with # are skipped. Every other non-blank line is stored whole,
			// trimmed and lower-cased.
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				hosts.add(line.trim().toLowerCase());
			}
		}
		adHosts = hosts;
	}

	/**
	 * The packet to write back for one IPv4 UDP DNS query from the tunnel, or null.
	 */
	private byte[] answer(byte[] packet, int length, DatagramSocket upstream) throws IOException {
		// IHL counts 32-bit words, so a value of 5 means a 20-byte IP header.
		int ihl = (packet[0] & 0x0f) * 4;
		// Protocol 17 is UDP. The length check leaves room for the 8-byte UDP header and the
		// 12-byte DNS header.
		if ((packet[0] >> 4) != 4 || packet[9] != 17 || length < ihl + 8 + 12) {
			return null;
		}
		int dns = ihl + 8;
		StringBuilder name = new StringBuilder();
		int pos = dns + 12;
		// QNAME is a series of labels, each a length byte followed by that many characters, ending
		// in a zero byte. The loop leaves pos on that zero, so pos + 5 adds QTYPE and QCLASS and
		// marks the end of the question.
		while (pos < length && packet[pos] != 0) {
			name.append(name.length() > 0 ? "." : "").append(new String(packet, pos + 1, packet[pos] & 0xff, "US-ASCII"));
			pos += (packet[pos] & 0xff) + 1;
		}
		String host = name.toString().toLowerCase();
		byte[] reply;
		// Locked or sleep time refuses every query with rcode 5 and records nothing.
		if (locked || inSleepTime()) {
			reply = dnsError(packet, dns, pos + 5, 5);
		} else if (filterFlag && isAdHost(host)) {
			reply = dnsError(packet, dns, pos + 5, 3);
			onBlocked(host, packet);
		} else {
			reply = forward(upstream, Arrays.copyOfRange(packet, dns, length));
		}
		// A null result writes nothing back, and the app's resolver times out.
		return reply == null ? null : udpReply(packet, ihl, reply);
	}

	private boolean isAdHost(String host) {
		// Checks the name and each parent that still has a dot: for a.b.c.d it tries a.b.c.d,
		// b.c.d and c.d, but never d alone.
		for (String name = host; name.indexOf('.') > 0; name = name.substring(name.indexOf('.') + 1)) {
			if (adHosts.contains(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The query's header and question with the answer bit and rcode set: 3 for a blocked name, 5
	 * for a refused one.
	 */
	private static byte[] dnsError(byte[] packet, int dns, int end, int rcode) {
		byte[] reply = Arrays.copyOfRange(packet, dns, end);
		// Byte 2 bit 0x80 marks the message as a response; byte 3 gets the recursion-available bit
		// plus the rcode.
		reply[2] = (byte) (reply[2] | 0x80);
		reply[3] = (byte) (0x80 | rcode);
		// Zeroes the answer, authority and additional counts and keeps the question count, since
		// the copy ends after the question.
		Arrays.fill(reply, 6, 12, (byte) 0);
		return reply;
	}

	private byte[] forward(DatagramSocket upstream, byte[] query) throws IOException {
		InetAddress server = AdsConfig.dnsServer != null ? InetAddress.getByName(AdsConfig.dnsServer) : networkDns();
		if (server == null) {
			return null;
		}
		upstream.send(new DatagramPacket(query, query.length, server, AdsConfig.dnsPort));
		// A response longer than 4096 bytes is truncated to the buffer.
		DatagramPacket response = new DatagramPacket(new byte[4096], 4096);
		try {
			upstream.receive(response);
		} catch (java.net.SocketTimeoutException e) {
			// Only a timeout is turned into null. Any other IOException leaves startTunnel, and
			// run then builds a new interface.
			return null;
		}
		return Arrays.copyOf(response.getData(), response.getLength());
	}

	private InetAddress networkDns() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		LinkProperties link = cm.getLinkProperties(cm.getActiveNetwork());
		// Null when there is no active network or its link lists no DNS server, which drops the
		// query.
		return link == null || link.getDnsServers().isEmpty() ? null : link.getDnsServers().get(0);
	}

	/**
	 * Wraps a DNS answer in the IPv4 and UDP headers of the query, source and destination swapped.
	 */
	private static byte[] udpReply(byte[] query, int ihl, byte[] dns) {
		byte[] reply = new byte[ihl + 8 + dns.length];
		System.arraycopy(query, 0, reply, 0, ihl);
		// Swaps the IPv4 source and destination addresses at offsets 12 and 16.
		System.arraycopy(query, 16, reply, 12, 4);
		System.arraycopy(query, 12, reply, 16, 4);
		// Swaps the UDP source and destination ports.
		System.arraycopy(query, ihl + 2, reply, ihl, 2);
		System.arraycopy(query, ihl, reply, ihl + 2, 2);
		System.arraycopy(dns, 0, reply, ihl + 8, dns.length);
		// Example: ihl 20 and a 40-byte DNS payload give a total length of 68 and a UDP length of
		// 48.
		putShort(reply, 2, reply.length);
		putShort(reply, ihl + 4, 8 + dns.length);
		// A UDP checksum of 0 means none is sent over IPv4.
		putShort(reply, ihl + 6, 0);
		reply[8] = 64;
		// The header checksum field must be zero before the header words are summed.
		putShort(reply, 10, 0);
		int sum = 0;
		for (int i = 0; i < ihl; i += 2) {
			sum += ((reply[i] & 0xff) << 8) | (reply[i + 1] & 0xff);
		}
		// Folds the carries into 16 bits and writes the ones' complement as the header checksum.
		putShort(reply, 10, ~((sum & 0xffff) + (sum >> 16)));
		return reply;
	}

	private static void putShort(byte[] buffer, int offset, int value) {
		buffer[offset] = (byte) (value >> 8);
		buffer[offset + 1] = (byte) value;
	}

	/**
	 * Counts and stores one block, with the app that asked when the system tells it.
	 */
	private void onBlocked(String host, byte[] packet) {
		String packageName = "";
		try {
			// Source port of the query, read from the start of the UDP header.
			int port = ((packet[(packet[0] & 0x0f) * 4] & 0xff) << 8) | (packet[(packet[0] & 0x0f) * 4 + 1] & 0xff);
			int uid = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getConnectionOwnerUid(17,
					new InetSocketAddress(InetAddress.getByAddress(Arrays.copyOfRange(packet, 12, 16)), port),
					new InetSocketAddress(InetAddress.getByAddress(Arrays.copyOfRange(packet, 16, 20)), 53));
			// If the owner lookup or the package lookup fails, the catch leaves packageName empty.
			packageName = getPackageManager().getPackagesForUid(uid)[0];
		} catch (Exception e) {
			// 系统不告诉是哪个应用时记为空
		}
		time = System.currentTimeMillis();
		// This in-memory count can be reset by getFilterNums to the database total.
		filterTimes++;
		AdsConfig.lastUrl = host;
		db.insert(host, packageName, time);
		IVpnStateCallback callback = callback();
		if (callback != null) {
			callback.updateFilterTimes();
		}
	}

	private boolean inSleepTime() {
		SharedPreferences sp = prefs();
		if (!sp.getBoolean("sleep_open", false)) {
			return false;
		}
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		String begin = sp.getString("sleep_begin", "");
		String end = sp.getString("sleep_end", "");
		// The text comparison works because the times are zero-padded HH:mm. With begin 23:00 and
		// end 07:00 the window wraps: 23:30 and 06:59 are inside, 07:00 is not. Equal or empty
		// times never match.
		return begin.compareTo(end) <= 0 ? now.compareTo(begin) >= 0 && now.compareTo(end) < 0
				: now.compareTo(begin) >= 0 || now.compareTo(end) < 0;
	}

	/**
	 * The ongoing notification, shown while the tunnel runs and the notify switch is on.
	 */
	void updateNotification() {
		if (threadRunning && AdsConfig.getConfigBoolean(this, "notify", true)) {
			// startForeground with id 1 keeps the service in the foreground while the tunnel runs.
			startForeground(1, new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(getString(R.string.notify_running)).setOngoing(true).build());
		} else {
			stopForeground(true);
		}
	}

	static long mobileBytes() {
		// TrafficStats returns -1 when a counter is unavailable, so each term is clamped to 0.
		return Math.max(0, TrafficStats.getMobileRxBytes()) + Math.max(0, TrafficStats.getMobileTxBytes());
	}

	/**
	 * Starts a new day's count each day, and a new month's count on the clear day.
	 */
	void rollTraffic() {
		SharedPreferences sp = prefs();
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		SharedPreferences.Editor editor = sp.edit();
		// Only the first call on each date rebases the day.
		if (!day.equals(sp.getString("traffic_day", ""))) {
			editor.putString("traffic_day", day).putLong("day_base", mobileBytes());
			// The day of month comes from the last two digits of the date, so "05" gives 5.
			// clear_day defaults to 1.
			boolean clearDay = Integer.parseInt(day.substring(6)) == sp.getInt("clear_day", 1);
			// The month is also based here when it has never been set.
			if (clearDay || !sp.contains("month_base")) {
				editor.putLong("month_base", mobileBytes()).putLong("month_start", System.currentTimeMillis());
			}
		}
		editor.commit();
	}

	long todayUsedBytes() {
		rollTraffic();
		return mobileBytes() - prefs().getLong("day_base", 0);
	}
}
