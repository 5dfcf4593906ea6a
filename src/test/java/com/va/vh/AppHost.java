/*
 * setUp must run before the app or a test binds. It points the static AdsConfig addresses at one
 * loopback port, creates the service once and registers its binder, so every bindService to
 * VpnRouterService reaches that same instance. deliverStarts then replays the recorded start
 * intents on that instance.
 */
package com.va.vh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.syrarex.VpnRouterService;
import com.syrarex.settings.AdsConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays Android's part for the start and the tests: Robolectric records startService and
 * bindService without running anything, so this runs the VpnRouterService the app starts and hands
 * its binder to the app's bindService. Addresses point at this machine.
 */
public class AppHost {
    /**
     * A static field, shared with the tests; VpnServiceTest starts the service through it and
     * destroys it.
     */
    public static ServiceController<VpnRouterService> vpn;

    public static void setUp(int localPort) {
        String local = "http://127.0.0.1:" + localPort;
        AdsConfig.updateUrl = local + "/version";
        AdsConfig.hostsUrl = local + "/adhosts.txt";
        AdsConfig.messageUrl = local + "/msg";
        AdsConfig.dnsServer = "127.0.0.1";
        // The same port is used for the HTTP addresses and for DNS; VpnServiceTest passes its UDP
        // socket's port and then overrides messageUrl.
        AdsConfig.dnsPort = localPort;
        Application app = RuntimeEnvironment.getApplication();
        vpn = Robolectric.buildService(VpnRouterService.class).create();
        // onBind runs once here, so every bind gets the same binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnRouterService.class),
                vpn.get().onBind(new Intent()));
    }

    /** Runs onStartCommand for each start of the service the app asked for. */
    public static void deliverStarts() {
        Intent intent;
        // Drains every recorded start; starts for other services are taken off the queue and
        // dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(VpnRouterService.class.getName())) {
                // Every delivered start uses start id 1.
                vpn.withIntent(intent).startCommand(0, 1);
            }
        }
    }
}
