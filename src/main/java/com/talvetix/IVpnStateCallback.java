/*
 * Defines the callback interface the ad-filter service uses to report back to a registered client:
 * start completion, filter-count changes and VPN on or off state. Like IAdsVpnService, its Stub is
 * the receiving side and asInterface returns the local object for an in-process binder or a Proxy
 * for a remote one.
 */
package com.talvetix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.ali.fixHelper;

public interface IVpnStateCallback extends IInterface {
    void onAdsStartFinished(boolean success);

    void updateFilterTimes();

    void updateVpnState(boolean vpnState);

    abstract class Stub extends Binder implements IVpnStateCallback {

        static {
            fixHelper.fixfunc(new int[]{60, 1});
        }

        public Stub() {
            // Registers under the literal descriptor; this class keeps no descriptor constant, so
            // the string is written out twice.
            attachInterface(this, "com.talvetix.IVpnStateCallback");
        }

        /**
         * Returns null for a null binder, so callers must check before use.
         */
        public static IVpnStateCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This literal must match the descriptor the Stub constructor registers, or every
            // lookup falls through to Proxy.
            IInterface iin = obj.queryLocalInterface("com.talvetix.IVpnStateCallback");
            if (iin != null && (iin instanceof IVpnStateCallback)) {
                return (IVpnStateCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public native boolean onTransact(int code, Parcel data, Parcel reply, int flags);

        /**
         * Holds the remote binder and forwards the three callbacks through native methods.
         */
        private static class Proxy implements IVpnStateCallback {
            private IBinder remote;

            @Override
            public native IBinder asBinder();

            @Override
            public native void onAdsStartFinished(boolean success);

            @Override
            public native void updateFilterTimes();

            @Override
            public native void updateVpnState(boolean vpnState);

            static {
                fixHelper.fixfunc(new int[]{1216, 1217, 1218, 1219, 1220});
            }

            Proxy(IBinder remote) {
                this.remote = remote;
            }
        }
    }
}
