/*
 * Robolectric tests of the secondary screens, each building an activity and checking what it shows
 * against data put in first: intercept records, the notification switch against a running service,
 * and the texts of help, about, share and inform. The settings test starts a service through
 * AppHost and hands its interface to MainActivity through access$202, reading it back through
 * access$200 to stop it.
 */
package com.va.vh.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ablock.R;
import com.ablock.faketun.FakeTun;
import com.cache.CacheDatabaseHelper;
import com.syrarex.settings.AdsConfig;
import com.talvetix.IAdsVpnService;
import com.va.vh.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 6, 7 and 8: records, settings, help, about, share and inform. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Opens the same store the screens read, so records inserted here appear on them and their
     * clears show in its counts.
     */
    CacheDatabaseHelper db = new CacheDatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void recordsNewestFirstWithChartAndClear() {
        // One record a day old and one now: the list must put the newer first, and the last two of
        // the seven chart values get one each.
        db.insert("old.doubleclick.net", "", System.currentTimeMillis() - 86400000L);
        db.insert("new.doubleclick.net", "", System.currentTimeMillis());
        InterceptRecordActivity activity = Robolectric.buildActivity(InterceptRecordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_record);
        assertEquals("new.doubleclick.net", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText());
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 1, 1}, activity.lcv.getData());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_none).getVisibility());

        activity.findViewById(R.id.bt_clear).performClick();
        assertEquals(0, db.getTotalCount());
        assertEquals(0, list.getAdapter().getCount());
        assertArrayEquals(new int[7], activity.lcv.getData());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_none).getVisibility());
        activity.findViewById(R.id.ibt_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsClearAsksAndSwitchTurnsTheNotification() throws Exception {
        db.insert("a.doubleclick.net", "", 1L);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The clear dialog is reopened for each answer: negative keeps the record (count 1),
        // positive removes it (count 0).
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            activity.findViewById(R.id.ll_intercept_record_clear).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? 1 : 0, db.getTotalCount());
        }

        // Starts a fresh service with its own tunnel so the settings switch below has a running
        // service to act on.
        FakeTun.forgetAll();
        AppHost.setUp(1);
        MainActivity.access$202(IAdsVpnService.Stub.asInterface(AppHost.vpn.startCommand(0, 1).get().onBind(new android.content.Intent())));
        FakeTun.await(5000);
        // The switch is only tried once the service shows its foreground notification.
        MainActivityTest.until(() -> shadowOf(AppHost.vpn.get()).getLastForegroundNotification() != null);
        TextView toggle = activity.findViewById(R.id.tv_switch);
        // Off must show the off text and stop the foreground state; on again must resume it.
        toggle.performClick();
        assertEquals(activity.getString(R.string.switch_state_off), toggle.getText().toString());
        assertTrue(shadowOf(AppHost.vpn.get()).isForegroundStopped());
        toggle.performClick();
        assertFalse(shadowOf(AppHost.vpn.get()).isForegroundStopped());
        // Stops the service and clears the value set through access$202, so later tests start
        // without one.
        MainActivity.access$200().stopVpn();
        MainActivity.access$202(null);
    }

    @Test
    public void helpAboutShareAndInform() {
        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        ListView entries = help.findViewById(R.id.lv_list);
        assertEquals(3, entries.getAdapter().getCount());
        assertEquals(help.getString(R.string.help_start),
                ((TextView) entries.getAdapter().getView(0, null, entries).findViewById(R.id.tv_title)).getText().toString());
        help.findViewById(R.id.ibt_back).performClick();
        assertTrue(help.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.version, "1.0"), ((TextView) about.findViewById(R.id.tv_text)).getText().toString());
        about.findViewById(R.id.ibt_back).performClick();
        assertTrue(about.isFinishing());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(share.getString(R.string.share_text), ((TextView) share.findViewById(R.id.tv_text)).getText().toString());

        // lastMessage is set before each build: an empty one shows tv_empty, two lines give two
        // list entries.
        AdsConfig.lastMessage = "";
        InformActivity empty = Robolectric.buildActivity(InformActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());
        AdsConfig.lastMessage = "notice one\nnotice two";
        InformActivity inform = Robolectric.buildActivity(InformActivity.class).setup().get();
        assertEquals(2, ((ListView) inform.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals(View.GONE, inform.findViewById(R.id.tv_empty).getVisibility());
    }
}
