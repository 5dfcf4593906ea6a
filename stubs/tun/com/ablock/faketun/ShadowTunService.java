package com.ablock.faketun;

import android.net.VpnService;

import java.net.DatagramSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Device stand-in: under Robolectric VpnService.protect(DatagramSocket) throws NoSuchMethodError. No
 * socket of the app goes through the FakeTun, so every socket counts as protected.
 */
@Implements(VpnService.class)
public class ShadowTunService extends ShadowVpnService {

    @Implementation
    protected boolean protect(DatagramSocket socket) {
        // Always true; Android returns false when protecting fails.
        return true;
    }
}
