package com.ablock.faketun;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Device stand-in: Robolectric's VpnService.Builder establishes no tunnel; this one hands out a FakeTun.
 * Registered in robolectric.properties: shadows=com.ablock.faketun.ShadowTunBuilder
 */
@Implements(VpnService.Builder.class)
public class ShadowTunBuilder {
    @RealObject private VpnService.Builder builder;

    private final java.util.List<String> disallowed = new java.util.ArrayList<>();

    @Implementation
    protected ParcelFileDescriptor establish() {
        // Always returns a tunnel, whereas Android's establish returns null when the app is not
        // prepared.
        return FakeTun.establish(disallowed);
    }

    /** Records the apps left out of the tunnel; the FakeTun established next carries them. */
    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        // No check here, unlike Android, which throws NameNotFoundException for a package that is
        // not installed.
        disallowed.add(packageName);
        return builder;
    }

    // The String overloads call InetAddress.parseNumericAddress (Android-only): send them to the InetAddress ones.
    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return builder.addAddress(numeric(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder.addRoute(numeric(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return builder.addDnsServer(numeric(address));
    }

    private static InetAddress numeric(String s) {
        // IPv4/IPv6 literals only, like parseNumericAddress (no DNS lookup for a literal)
        if (!s.matches("[0-9.]+|[0-9a-fA-F:.]*:[0-9a-fA-F:.%a-zA-Z]*")) throw new IllegalArgumentException("Not a numeric address: " + s);
        try { return InetAddress.getByName(s); } catch (UnknownHostException e) { throw new IllegalArgumentException(e); }
    }
}
