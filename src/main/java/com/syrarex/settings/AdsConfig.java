/*
 * Holds the app's ad-filter settings as public static fields, which the static initializer fills
 * once and other code may read or overwrite, together with static helper methods. The helpers ask
 * the PackageManager for app uids and labels, keep strings and booleans in the shared-preferences
 * file "ADS_CONFIG", and append timestamped lines to log files under appDataDir. writeLog builds
 * its paths from appDataDir and its timestamps from getCurrentTime, so appDataDir must be set
 * before logging. The three preference methods are static synchronized, so within one process
 * their calls run one at a time.
 */
package com.syrarex.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.widget.PopupWindow;

import com.ali.fixHelper;
import com.device.FileUtils;
import com.va.vh.util.LogUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class AdsConfig
{
    /**
     * Root directory for writeLog's paths; a null value would give paths beginning with
     * "null/log/".
     */
    public static String appDataDir;
    public static String cachedToken;
    public static String cachedUserId;
    public static boolean enabled;
    public static String forumUrl;
    public static String helpUrl;
    public static String lastMessage;
    public static String lastUrl;
    public static boolean lockEnabled;
    public static boolean needPost;
    public static boolean notifyEnabled;
    public static String pendingUrl;
    public static PopupWindow popupWindow;
    /**
     * resolvedActivities and lastUpdateTime are private, and this class only resets them in the
     * static initializer.
     */
    private static List<ResolveInfo> resolvedActivities;
    private static long lastUpdateTime;
    /**
     * The static initializer fills this and the next three package-name arrays; nothing in this
     * class reads them.
     */
    public static String[] rootToolPackages;
    public static String[] securityAppPackages;
    public static String[] appStorePackages;

    public static String[] videoAppPackages;
    public static boolean popupShown, popupClosed;
    public static boolean vpnEnabled;
    /**
     * The only instance field; every other field is static, so AdsConfig objects share no state
     * through it.
     */
    private WifiInfo wifiInfo;
    public static String weiboUrl;
    public static String tutorialUrl;
    public static String mobileSiteUrl;
    public static String uidFilePath;
    /**
     * Server addresses and the upstream DNS are settings: runs and tests point them at this machine.
     * A null dnsServer means the network's own DNS server.
     */
    public static String updateUrl = "http://update.vendor.example/version.txt";
    /**
     * HOSTS_FILE below matches the last path segment of this URL.
     */
    public static String hostsUrl = "http://update.vendor.example/adhosts.txt";
    public static String messageUrl = "http://m.vendor.example/msg";
    public static String dnsServer = null;
    /**
     * Port 53 is the standard DNS port.
     */
    public static int dnsPort = 53;
    public static final String HOSTS_FILE = "adhosts.txt";

    /**
     * Some fields are assigned several times below. Only the last assignment counts: for example,
     * appDataDir ends as "/data/data/com.ablock" (MyApplication then sets the real data dir) and
     * enabled ends as true.
     */
    static
    {
        // Runs first during class initialization, before any field assignment below.
        fixHelper.fixfunc(new int[]{1400, 1});

        // Computed once at class initialization, so a later change of the external storage path is
        // not reflected.
        AdsConfig.uidFilePath = Environment.getExternalStorageDirectory().getPath() + "/com.ablock.uid";
        AdsConfig.appDataDir = "/data/data/com.ablock";

        AdsConfig.helpUrl = null;
        AdsConfig.appStorePackages = null;

        AdsConfig.enabled = false;
        AdsConfig.appDataDir = null;
        AdsConfig.cachedToken = null;
        AdsConfig.cachedUserId = null;
        AdsConfig.enabled = false;
        AdsConfig.forumUrl = null;
        AdsConfig.helpUrl = null;
        AdsConfig.lastMessage = null;
        AdsConfig.lastUrl = null;
        AdsConfig.weiboUrl = null;
        AdsConfig.lockEnabled = false;
        AdsConfig.mobileSiteUrl = null;
        AdsConfig.needPost = false;
        AdsConfig.notifyEnabled = false;
        AdsConfig.pendingUrl = null;
        AdsConfig.popupWindow = null;
        AdsConfig.resolvedActivities = null;
        AdsConfig.rootToolPackages = null;
        AdsConfig.securityAppPackages = null;
        AdsConfig.tutorialUrl = null;
        AdsConfig.appDataDir = "/data/data/com.ablock";
        AdsConfig.lastMessage = "";
        AdsConfig.tutorialUrl = "http://bbs.vendor.example/forum.php?mod=viewthread&tid=776&extra=page%3D1";
        AdsConfig.helpUrl = "http://bbs.vendor.example/forum.php?mod=viewthread&tid=728&extra=page%3D1";
        AdsConfig.mobileSiteUrl = "http://m.vendor.example";
        AdsConfig.weiboUrl = "http://weibo.com/vendor";
        AdsConfig.forumUrl = "http://bbs.vendor.example";
        AdsConfig.enabled = true;
        AdsConfig.vpnEnabled = false;
        AdsConfig.lastUrl = "";
        AdsConfig.notifyEnabled = true;
        AdsConfig.lockEnabled = true;
        AdsConfig.popupShown = false;
        AdsConfig.popupClosed = false;
        AdsConfig.popupWindow = null;
        AdsConfig.rootToolPackages = new String[] { "com.kingroot.master", "com.dianxinos.dxbs", "cn.jianyu.taskmaster", "com.ijinshan.kbatterydoctor", "protect.eye", "com.oupeng.max", "com.kingroot.kinguser" };
        AdsConfig.securityAppPackages = new String[] { "com.lbe.security" };
        AdsConfig.appStorePackages = new String[] { "com.baidu.appsearch", "com.hiapk.marketpho", "com.dragon.android.pandaspace", "com.wandoujia.phoenix2", "com.tencent.android.qqdownloader", "com.qihoo.appstore", "com.xiaomi.market", "com.huawei.appmarket", "com.pp.assistant", "com.taobao.appcenter", "com.meizu.mstore", "cn.goapk.market", "com.oppo.market", "com.lenovo.leos.appstore", "com.bbk.appstore" };
        AdsConfig.videoAppPackages = new String[] { "com.youku.phone", "com.tudou.android", "com.sohu.sohuvideo", "com.funshion.video.mobile", "com.pplive.androidphone", "com.letv.android.client", "com.xunlei.kankan", "com.qiyi.video", "tv.pps.mobile", "com.tencent.qqlive", "com.baidu.video", "com.hunantv.imgo.activity", "com.storm.smart", "com.ku6.client.ui", "air.fyzb3", "com.ifeng.newvideo", "cn.pipi.mobile.pipiplayer", "cn.joy.android.activity", "com.aipai.android", "com.Android56", "com.fxtv.threebears", "org.keke.tv.vod", "cn.cntv" };
        AdsConfig.resolvedActivities = null;
        AdsConfig.lastUpdateTime = 0L;
        AdsConfig.needPost = true;
    }
    /**
     * Sets only wifiInfo; creating an instance leaves every static setting untouched.
     */
    public AdsConfig() {
        super();
        this.wifiInfo = null;
    }

    /**
     * Scans every installed package and keeps the largest uid; with uids 1000, 10123 and 10050 the
     * result is 10123, and with no packages it stays 0.
     */
    public static int getMaxUid(final Context context) {
        int maxUid = 0;
        final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int count = packages.size(), i = 0; i < count; ++i) {
            maxUid = packages.get(i).applicationInfo.uid >= maxUid? packages.get(i).applicationInfo.uid : maxUid;
        }
        return maxUid;
    }

    public static int getUid(final Context context, final String packageName) {
        // Stays -1 when the lookup fails; callers must test for -1 rather than 0, since uid 0 is a
        // real uid.
        int uid = -1;
        final PackageManager pm = context.getPackageManager();
        try {
            // With GET_UNINSTALLED_PACKAGES, a package that was removed but kept its
            // data is still found.
            uid = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES).applicationInfo.uid;
        }
        catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed and the method still returns -1.
            e.printStackTrace();
        }
        return uid;
    }

    @SuppressLint({ "SimpleDateFormat" })
    public static String getCurrentTime() {
        // HH is the 24-hour hour, so 2:05 pm gives a string ending in "-14:05"; a new formatter
        // per call avoids sharing one SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd-HH:mm").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Uses commit, which writes to disk before returning; its boolean result is ignored, so a
     * failed write goes unnoticed.
     */
    public static synchronized void putConfigString(final Context context, final String key, final String value) {
        // MODE_MULTI_PROCESS makes the file be reread so changes written by
        // another process are picked up.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("ADS_CONFIG", Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static synchronized void putConfigBoolean(final Context context, final String key, final boolean value) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("ADS_CONFIG", Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // apply updates memory at once but writes to disk in the background, so the debug line
        // below may run before the file is written.
        editor.apply();
        LogUtil.logDebug("sp", context.toString() + key + value+".................");
    }

    public static synchronized boolean getConfigBoolean(final Context context, final String key, final boolean defaultValue) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("ADS_CONFIG", Context.MODE_MULTI_PROCESS);
        // Returns defaultValue when the key has never been stored.
        boolean value = sharedPreferences.getBoolean(key, defaultValue);
        LogUtil.logDebug("sp", context.toString()+key+value);
        return value;
    }

    public static void logUi(final String s) {
        LogUtil.logDebug("bl_app:ui", s);
    }

    /**
     * type picks the file: 0 gives appDataDir + "/log/log.txt", 1 "/log/logPostUrl.txt", 2
     * "/log/logPostTimes.txt"; with appDataDir "/data/data/com.ablock" and type 1 the path is
     * "/data/data/com.ablock/log/logPostUrl.txt".
     */
    public static void writeLog(String log, final boolean needPost, final int type) {
        String filePath = "";
        // Any other type leaves filePath as the empty string.
        switch (type) {
            case 0: {
                filePath = AdsConfig.appDataDir + "/log/log.txt";
                break;
            }
            case 1: {
                filePath = AdsConfig.appDataDir + "/log/logPostUrl.txt";
                break;
            }
            case 2: {
                filePath = AdsConfig.appDataDir + "/log/logPostTimes.txt";
                break;
            }
        }
        try {
            // Each entry is framed by newlines, e.g. "hello" becomes "\n[<yyyy-MM-dd-HH:mm>] :
            // hello\n".
            log = "\n[" + getCurrentTime() + "] : " + log + "\n";
            // The third argument true asks writeFile to append rather than overwrite.
            FileUtils.writeFile(filePath, log, true);
        }
        catch (Exception ex) {}
        LogUtil.logInfo("httpURLConnectiond", AdsConfig.needPost + "---sNeedPost");
    }

    public static String getAppLabel(final Context context, final String packageName) {
        String label;
        try {
            final PackageManager packageManager = context.getPackageManager();
            // loadLabel returns a CharSequence, hence toString; an unknown package falls to the
            // catch and yields "".
            label = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES).applicationInfo.loadLabel(packageManager).toString();
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            label = "";
        }
        return label;
    }
}
