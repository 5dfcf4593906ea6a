/*
 * Robolectric tests of the main flow: each test builds activities, drives them with clicks and
 * looper idling, and checks views, toasts, the shadow's started intents and, by reflection,
 * private fields of MainActivity and the running service. setUp empties FakeTun's static queue and
 * resets AppHost before every test, since both outlive a test. until waits for work finished on
 * other threads; install makes a package visible to the app.
 */
package com.va.vh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.PopupWindow;

import com.ablock.R;
import com.ablock.faketun.FakeTun;
import com.cache.CacheDatabaseHelper;
import com.syrarex.VpnServiceTest;
import com.va.vh.AppHost;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1, 2, 4 and 5: the splash, the switch, the counts, the menu and the guide. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        FakeTun.forgetAll();
        AppHost.setUp(1);
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and running due main-looper tasks in between, so about
     * 5 s of real time: sleeping lets background threads work, idling runs what they posted. The
     * final check fails the test if the condition still does not hold.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The uid set on the ApplicationInfo is the key the switch test later finds in the service's
     * apps map; the permission list may be empty.
     */
    static PackageInfo install(String packageName, int uid, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    @Test
    public void splashOpensMainAndIgnoresBack() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back before the two seconds pass must not finish the splash; only the advanced clock
        // starts MainActivity.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void switchAsksStartsCountsAndStops() throws Exception {
        install("com.example.browser", 10321, Manifest.permission.INTERNET);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String off = activity.getString(R.string.switch_off), on = activity.getString(R.string.switch_on);
        // The first round refuses consent, the second accepts; each clicks the switch, confirms
        // the app's dialog, then answers the consent request the activity started for result.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            // Cleared so the wait below sees this round's dialog, not the one left from the first
            // round.
            ShadowAlertDialog.reset();
            activity.bt_main.performClick();
            until(() -> ShadowAlertDialog.getLatestDialog() != null);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(request, result, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The latest toast is still the first round's refusal, so accepting must show no toast of
        // its own.
        assertEquals(activity.getString(R.string.vpn_refused), ShadowToast.getTextOfLatestToast());
        AppHost.deliverStarts();
        // Waits for the tunnel the service establishes once its start is delivered; the switch
        // then turns on.
        FakeTun tun = FakeTun.await(5000);
        until(() -> on.equals(activity.bt_main.getText().toString()));
        // The service's private map, read by reflection: the entry for uid 10321 holds the
        // installed package name at index 1.
        Map<Integer, String[]> apps = ReflectionHelpers.getField(AppHost.vpn.get(), "apps");
        assertEquals("com.example.browser", apps.get(10321)[1]);

        // A DNS query injected from the network side must get a reply and raise today's count to
        // 1.
        tun.inject(VpnServiceTest.query(1, "ads.doubleclick.net"));
        assertNotNull(tun.nextReply(5000));
        until(() -> activity.getString(R.string.today_count, 1).equals(
                ((android.widget.TextView) activity.findViewById(R.id.tv_today_count)).getText().toString()));

        // A fresh screen must take its switch state from the running service, and clicking it
        // stops the service's main thread.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("state survives a new screen", on, again.bt_main.getText().toString());
        again.bt_main.performClick();
        until(() -> off.equals(again.bt_main.getText().toString()));
        assertFalse(AppHost.vpn.get().mainThreadIsRunning());
    }

    @Test
    public void countsShowTheStore() {
        CacheDatabaseHelper db = new CacheDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insert("a.doubleclick.net", "", System.currentTimeMillis());
        db.insert("b.doubleclick.net", "", System.currentTimeMillis());
        // Two records now and one two days earlier (2 × 86400000 ms): total 3, today 2.
        db.insert("c.doubleclick.net", "", System.currentTimeMillis() - 2 * 86400000L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.total_count, 3),
                ((android.widget.TextView) activity.findViewById(R.id.tv_total_count)).getText().toString());
        assertEquals(activity.getString(R.string.today_count, 2),
                ((android.widget.TextView) activity.findViewById(R.id.tv_today_count)).getText().toString());
    }

    @Test
    public void guideOnceThenVideoPopupMenuAndBack() throws Exception {
        install("com.youku.phone", 10400);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The builder's targetView tells which view the guide points at: the switch first, then
        // after one dismiss the left switch icon; the second dismiss leaves the video popup
        // showing.
        assertSame(activity.bt_main, ReflectionHelpers.getField(ReflectionHelpers.getField(activity.guide, "builder"), "targetView"));
        activity.guide.dismiss();
        assertSame(activity.iv_switch_left, ReflectionHelpers.getField(ReflectionHelpers.getField(activity.guide, "builder"), "targetView"));
        activity.guide.dismiss();
        PopupWindow popup = ReflectionHelpers.getField(activity, "mVideoPopuWindow");
        assertTrue(popup.isShowing());

        // A second screen in the same sandbox gets neither guide nor popup, so the app keeps that
        // they were shown.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no guide and no popup the second time", second.guide);
        assertNull(ReflectionHelpers.getField(second, "mVideoPopuWindow"));

        second.iv_switch_left.performClick();
        second.findViewById(R.id.menu_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The first back only shows the exit tip; the second one finishes.
        second.onBackPressed();
        assertFalse(second.isFinishing());
        assertEquals(second.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
