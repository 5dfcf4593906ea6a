/*
 * Robolectric tests of VpnRouterService, driven through its IAdsVpnService binder. setUp starts a
 * UDP echo server that answers as the upstream DNS, an HTTP server for /msg and a one-line hosts
 * file. It then starts the service through AppHost and waits for its FakeTun. Each test pushes
 * hand-built queries into the tun with ask and compares the low four bits of a reply byte with
 * BLOCKED, REFUSED or ANSWERED. Blocked hosts land in CacheDatabaseHelper, which some tests read
 * directly.
 */
package com.syrarex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ablock.faketun.FakeTun;
import com.cache.CacheDatabaseHelper;
import com.device.FileUtils;
import com.sun.net.httpserver.HttpServer;
import com.syrarex.settings.AdsConfig;
import com.talvetix.IAdsVpnService;
import com.va.vh.AppHost;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

/** Jobs 3, 10, 11 and 12: the service as MainActivity starts and binds it. */
@RunWith(RobolectricTestRunner.class)
public class VpnServiceTest {
    /**
     * The values ask returns for each outcome.
     */
    static final int BLOCKED = 3, REFUSED = 5, ANSWERED = 0;
    Application app = RuntimeEnvironment.getApplication();
    DatagramSocket dns;
    HttpServer http;
    VpnRouterService service;
    IAdsVpnService api;
    FakeTun tun;

    @Before
    public void setUp() throws Exception {
        // Drops FakeTun instances left by earlier tests, so await waits for this service's tun.
        FakeTun.forgetAll();
        // Cleared so the message test can wait for a value that starts with "notice".
        AdsConfig.lastMessage = "";
        // local DNS stand-in: answers every query with "no error"
        dns = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // The loop ends when dns.close in tearDown makes receive throw.
        Thread echo = new Thread(() -> {
            try {
                while (true) {
                    DatagramPacket p = new DatagramPacket(new byte[512], 512);
                    dns.receive(p);
                    p.getData()[2] |= (byte) 0x80;
                    dns.send(p);
                }
            } catch (Exception closed) { }
        });
        // A daemon thread, so a thread still blocked in receive cannot keep the JVM running.
        echo.setDaemon(true);
        echo.start();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/msg", ex -> {
            // Echoes the request body after "notice for ", which lets the test see what the
            // service posted.
            byte[] body = ("notice for " + new String(ex.getRequestBody().readAllBytes())).getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        AppHost.setUp(dns.getLocalPort());
        // Set after AppHost.setUp, which points messageUrl at the echo server's port.
        AdsConfig.messageUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/msg";
        // The list names only doubleclick.net, which the blocking tests rely on, and it is written
        // before the service starts.
        FileUtils.writeFile(AdsConfig.appDataDir + "/" + AdsConfig.HOSTS_FILE, "doubleclick.net\n", false);
        // Runs onStartCommand with start id 1; get returns the service instance.
        service = AppHost.vpn.startCommand(0, 1).get();
        // The binder is local, so asInterface returns the service's own object and the calls below
        // run on the test thread.
        api = IAdsVpnService.Stub.asInterface(service.onBind(new Intent()));
        tun = FakeTun.await(5000);
        // One answered query before any test shows that the tun path and the upstream echo both
        // work.
        assertEquals(ANSWERED, ask("example.org"));
    }

    @After
    public void tearDown() throws Exception {
        AppHost.vpn.destroy();
        // Waits up to five seconds for the worker thread, read from mThread, to end after destroy.
        thread().join(5000);
        dns.close();
        http.stop(0);
    }

    void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper runs the receivers the broadcast reached.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf(service.getSystemService(android.app.NotificationManager.class));
    }

    Thread thread() {
        // Reads the service's private mThread field.
        return org.robolectric.util.ReflectionHelpers.getField(service, "mThread");
    }

    /**
     * Builds a packet from a fixed header table, the name as length-prefixed labels and a fixed
     * tail. The id goes into header index 29, which ask reads back.
     */
    public static byte[] query(int id, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {0x45, 0, 0, 0, 0, 0, 0, 0, 64, 17, 0, 0, 10, 8, 0, 1, 10, 8, 0, 2,
                (byte) 0x9c, 0x40, 0, 53, 0, 0, 0, 0, 0, (byte) id, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        // "ads.doubleclick.net" becomes 3 "ads", 11 "doubleclick", 3 "net".
        for (String label : name.split("\\.")) {
            // write(int) keeps only the low eight bits of the length.
            out.write(label.length());
            out.writeBytes(label.getBytes());
        }
        out.writeBytes(new byte[] {0, 0, 1, 0, 1});
        return out.toByteArray();
    }

    int ask(String name) throws Exception {
        // Every query uses id 7, and the reply must carry it back.
        tun.inject(query(7, name));
        // Waits up to five seconds for the service to write a packet back into the tun.
        byte[] reply = tun.nextReply(5000);
        assertNotNull("no answer for " + name, reply);
        assertEquals(7, reply[29]);
        assertEquals("from the virtual DNS", 2, reply[15]);
        // Keeps the low four bits of index 31 to compare with the outcome constants.
        return reply[31] & 0x0f;
    }

    @Test
    public void blocksListedHostsAndForwardsTheRest() throws Exception {
        // A subdomain of a listed host is blocked.
        assertEquals(BLOCKED, ask("ads.doubleclick.net"));
        assertEquals(ANSWERED, ask("example.org"));
        // "notdoubleclick.net" ends with the same text but not at a label boundary, and it is
        // answered.
        assertEquals(ANSWERED, ask("notdoubleclick.net"));
        // Only the one blocked lookup was recorded.
        assertEquals(1, new CacheDatabaseHelper(app).getAll().size());
        assertEquals("ads.doubleclick.net", new CacheDatabaseHelper(app).getAll().get(0).host);

        api.stopVpn();
        thread().join(5000);
        // stopVpn ends the worker thread, and vpnThreadIsRunning then reports false.
        assertFalse(thread().isAlive());
        assertFalse(api.vpnThreadIsRunning());
    }

    @Test
    public void broadcastsReachTheService() throws Exception {
        // Screen off makes the service refuse lookups, and user present lets them through again.
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(REFUSED, ask("example.org"));
        send(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(ANSWERED, ask("example.org"));

        // Package broadcasts add and remove entries in service.apps, keyed by EXTRA_UID.
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")).putExtra(Intent.EXTRA_UID, 10123));
        assertTrue(service.apps.containsKey(10123));
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app")).putExtra(Intent.EXTRA_UID, 10123));
        assertFalse(service.apps.containsKey(10123));

        send(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // A connectivity broadcast moves netType away from -1.
        assertNotEquals(-1, service.netType);
    }

    @Test
    public void messageThreadPostsTheDaysCountAndKeepsTheAnswer() throws Exception {
        // Polls 100 times at 50 ms, five seconds in all, for the message thread to store the
        // server's answer.
        for (int i = 0; i < 100 && !AdsConfig.lastMessage.startsWith("notice"); i++) {
            Thread.sleep(50);
        }
        // The posted body was times=0, and the server put its prefix in front.
        assertEquals("notice for times=0", AdsConfig.lastMessage);
        Thread.sleep(200);
        // The sleep gives the service time to log the posted address to log/logPostUrl.txt under
        // the app data folder.
        assertTrue(FileUtils.readFile(AdsConfig.appDataDir + "/log/logPostUrl.txt", "UTF-8").toString().contains("/msg"));
    }

    @Test
    public void vpnState() throws Exception {
        assertTrue(api.vpnThreadIsRunning());
        // update(true) rebuilds the tun, so the test waits for the new FakeTun and uses it from
        // then on.
        assertTrue(api.update(true));
        FakeTun rebuilt = FakeTun.await(5000);
        assertNotSame(tun, rebuilt);
        tun = rebuilt;
        assertEquals(BLOCKED, ask("doubleclick.net"));
        api.stopVpn();
        thread().join(5000);
        // After stopVpn, AdsProtect does not restart the VPN until setDisconnectFlag(false).
        api.AdsProtect();
        assertFalse("a user's stop stays stopped", api.vpnThreadIsRunning());
        api.setDisconnectFlag(false);
        api.AdsProtect();
        assertTrue(api.vpnThreadIsRunning());
        tun = FakeTun.await(5000);
        assertEquals(BLOCKED, ask("doubleclick.net"));
    }

    @Test
    public void filtering() throws Exception {
        // Reports true once after a new block, then false until the next one.
        assertFalse(api.notifyFilterTimesChange());
        assertEquals(BLOCKED, ask("doubleclick.net"));
        assertTrue(api.notifyFilterTimesChange());
        assertFalse(api.notifyFilterTimesChange());
        // Returns the last blocked host.
        assertEquals("doubleclick.net", api.getUrlRedirect());
        // changeFilter(false) lets listed hosts through, and true restores blocking.
        api.changeFilter(false);
        assertEquals(ANSWERED, ask("doubleclick.net"));
        api.changeFilter(true);
        assertEquals(BLOCKED, ask("doubleclick.net"));
    }

    @Test
    public void mobileTraffic() throws Exception {
        // 10 << 20 is 10 MiB. The first reading gives 0, and 15 MiB later reads as 5.
        ShadowTrafficStats.setMobileRxBytes(10 << 20);
        assertEquals("0", api.getTodayUsedTraffic());
        ShadowTrafficStats.setMobileRxBytes(15 << 20);
        assertEquals("5", api.getTodayUsedTraffic());
        // Sets today's use to 20 and the total to 100.
        api.recalibrateGPRS(20, 100);
        assertEquals("20", api.getTodayUsedTraffic());
        assertEquals("100", api.getUsedTraffic());
        // A daily threshold of 30 with 20 already used today leaves 10 as the warning value.
        assertEquals("30", api.setMaxTrafficValue(30, 900));
        assertEquals("30", api.getDailyThresholdValue());
        assertEquals("10", api.getTodayWaringTraffic());
        assertEquals(8, api.getPredictDays());
        // With mobile monitoring on, reaching 30 MiB on network type 1 posts no notification 2,
        // and after setNetworkType(0) it is posted.
        api.gprsManager(true);
        api.setNetworkType(1);
        ShadowTrafficStats.setMobileRxBytes(30 << 20);
        assertNull(notifications().getNotification(2));
        api.setNetworkType(0);
        assertNotNull("over the daily limit on mobile", notifications().getNotification(2));
    }

    @Test
    public void appsAndWhiteList() throws Exception {
        api.notifyAddItem(10200, "App", "com.example.app");
        // The value is stored as a string at index 2 of the app's entry.
        api.notifyUpdateItem(10200, 2, true);
        assertEquals("2", service.apps.get(10200)[2]);
        api.notifyDeleteItem(10200);
        assertFalse(service.apps.containsKey(10200));

        int uid = app.getApplicationInfo().uid;
        // White-listing this app's uid and rebuilding puts its package among the tun's disallowed
        // apps, and removing it empties that set.
        api.updateWhiteList(true, uid);
        api.update(true);
        tun = FakeTun.await(5000);
        assertTrue(tun.disallowedApps.contains(app.getPackageName()));
        assertEquals(ANSWERED, ask("example.org"));
        api.updateWhiteList(false, uid);
        api.update(true);
        tun = FakeTun.await(5000);
        assertTrue(tun.disallowedApps.isEmpty());

        // Rewriting the hosts file and calling notifyUpdateDB swaps the list: example.org is now
        // blocked and doubleclick.net is not.
        FileUtils.writeFile(AdsConfig.appDataDir + "/" + AdsConfig.HOSTS_FILE, "example.org\n", false);
        api.notifyUpdateDB();
        assertEquals(BLOCKED, ask("example.org"));
        assertEquals(ANSWERED, ask("doubleclick.net"));
    }

    @Test
    public void lockAndSleep() throws Exception {
        // lock refuses lookups until unlock.
        api.lock();
        assertEquals(REFUSED, ask("example.org"));
        api.unlock();
        assertEquals(ANSWERED, ask("example.org"));
        // While enabled, a sleep window covering the whole day refuses lookups.
        api.openSleepModel(true, "00:00", "24:00");
        assertEquals(REFUSED, ask("example.org"));
        api.openSleepModel(false, "00:00", "24:00");
        assertEquals(ANSWERED, ask("example.org"));
        // With switch 0 off, screen off no longer refuses lookups.
        api.updateLockedSwitch(0, false);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals("locking is off", ANSWERED, ask("example.org"));
        api.updateLockedSwitch(0, true);
        api.lock();
        // Clears AdsConfig.lockEnabled and lifts the lock set just before.
        api.closeAllLockedSwitch(true);
        assertFalse(AdsConfig.lockEnabled);
        assertEquals(ANSWERED, ask("example.org"));
    }

    @Test
    public void switches() throws Exception {
        // Turns switch 3 on; getstruct then fills values for ids 3 and 4, giving 1 and 0.
        api.updateConfig(3, true);
        int[] values = new int[2];
        api.getstruct(new int[] {3, 4}, values, 2);
        assertArrayEquals(new int[] {1, 0}, values);
        // The service keeps a foreground notification until notifyOpenState(false).
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        api.notifyOpenState(false);
        assertTrue(shadowOf(service).isForegroundStopped());
        // Clears AdsConfig.enabled.
        api.openSwitchs(false, 0);
        assertFalse(AdsConfig.enabled);
    }

    @Test
    public void recordsAreDeleted() throws Exception {
        CacheDatabaseHelper db = new CacheDatabaseHelper(app);
        // Rows go straight into the database, and insert returns the id used below.
        long id = db.insert("a.doubleclick.net", "", 1L);
        db.insert("b.doubleclick.net", app.getPackageName(), 2L);
        db.insert("c.doubleclick.net", "", 3L);
        // The id travels as a string, and only that row is removed, which leaves 2.
        api.notifyDeleteMaliceAdinfo(String.valueOf(id));
        assertEquals(2, db.getTotalCount());
        // Deletes by this app's uid; the check confirms that c, the newest row, remains.
        api.notifyDeleteSneakAdinfo(app.getApplicationInfo().uid);
        assertEquals("c.doubleclick.net", db.getAll().get(0).host);
        // Empties the table.
        api.deleteAllWebCleanInfo();
        assertEquals(0, db.getTotalCount());
    }
}
