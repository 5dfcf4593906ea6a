/*
 * Defines the binder interface through which other components drive the VPN-based ad-filter
 * service: stopping it, toggling filters, locks and sleep mode, and reading traffic figures as
 * strings. A caller turns an IBinder into an IAdsVpnService with Stub.asInterface, which returns
 * the service object itself when it lives in the same process and otherwise wraps the binder in a
 * Proxy. Each method has a fixed transaction code that both ends of the binder must share. The
 * service reports back through an IVpnStateCallback passed to registerCallback.
 */
package com.talvetix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.ali.fixHelper;

public interface IAdsVpnService extends IInterface {

    void stopVpn();

    void notifyScreenState(int state);

    /**
     * Returns a boolean result to the caller; across processes it comes back through the reply
     * parcel.
     */
    boolean update(boolean whiteList);

    void changeFilter(boolean flag);

    void notifyAddItem(int threadId, String title, String url);

    void notifyDeleteItem(int threadId);

    void notifyUpdateItem(int threadId, int msgId, boolean bool);

    void notifyUpdateDB();

    void openSwitchs(boolean connectModel, int number);

    /**
     * Traffic figures here and in the other getters cross the binder as strings, so callers must
     * parse them.
     */
    String getTodayUsedTraffic();

    String getDailyThresholdValue();

    void openSleepModel(boolean sleepFlag, String startHour, String endHour);

    void gprsManager(boolean flag);

    String getTodayWaringTraffic();

    void updateConfig(int type, boolean bool);

    void setClearDay(int day);

    boolean vpnThreadIsRunning();

    String getUsedTraffic();

    void setNetworkType(int dataNetworkType);

    void notifyOpenState(boolean notifyEnabled);

    boolean notifyFilterTimesChange();

    void notifyDeleteMaliceAdinfo(String relatedUrl);

    void notifyDeleteSneakAdinfo(int uid);

    void notifyDeleteSpecifyAdinfo(int threadId);

    void maliciousInstall(boolean isChecked);

    int getPredictDays();

    void updateWhiteList(boolean addWhiteList, int uid);

    void updateLockedSwitch(int lockedSwitchType, boolean checkedFlag);

    void closeAllLockedSwitch(boolean close);

    /**
     * Unlike the other setters, this one returns a String to the caller.
     */
    String setMaxTrafficValue(int source, int traffic);

    void setLockedTipFlag(boolean isUilDisplay);

    void AdsProtect();

    void lock();

    void unlock();

    void setDisconnectFlag(boolean setFlagDisconnected);

    int getstruct(int[] ta, int[] ua, int length);

    void recalibrateGPRS(int limits, int balance);

    void deleteAllWebCleanInfo();

    /**
     * Hands the service an IVpnStateCallback, through which it later reports state changes to the
     * caller.
     */
    void registerCallback(IVpnStateCallback callback);

    String getUrlRedirect();


    /**
     * Server side: a service subclasses Stub, implements the interface methods, and returns the
     * Stub from its binder.
     */
    abstract class Stub extends Binder implements IAdsVpnService {
        /**
         * Interface token that attachInterface registers and asInterface queries; both must use
         * the same string.
         */
        private static final String DESCRIPTOR = "com.talvetix.IAdsVpnService";
        /**
         * Codes 1 to 40 are each used once, one per interface method; the two ends of the binder
         * must agree on this table, so renumbering one side misroutes calls.
         */
        static final int TRANSACTION_AdsProtect = 24;
        static final int TRANSACTION_changeFilter = 4;
        static final int TRANSACTION_closeAllLockedSwitch = 30;
        static final int TRANSACTION_deleteAllWebCleanInfo = 39;
        static final int TRANSACTION_getDailyThresholdValue = 13;
        static final int TRANSACTION_getPredictDays = 34;
        static final int TRANSACTION_getTodayUsedTraffic = 18;
        static final int TRANSACTION_getTodayWaringTraffic = 22;
        static final int TRANSACTION_getUrlRedirect = 40;
        static final int TRANSACTION_getUsedTraffic = 11;
        static final int TRANSACTION_getstruct = 33;
        static final int TRANSACTION_gprsManager = 21;
        static final int TRANSACTION_lock = 25;
        static final int TRANSACTION_maliciousInstall = 35;
        static final int TRANSACTION_notifyAddItem = 15;
        static final int TRANSACTION_notifyDeleteItem = 16;
        static final int TRANSACTION_notifyDeleteMaliceAdinfo = 37;
        static final int TRANSACTION_notifyDeleteSneakAdinfo = 38;
        static final int TRANSACTION_notifyDeleteSpecifyAdinfo = 36;
        static final int TRANSACTION_notifyFilterTimesChange = 7;
        static final int TRANSACTION_notifyOpenState = 8;
        static final int TRANSACTION_notifyScreenState = 28;
        static final int TRANSACTION_notifyUpdateDB = 17;
        static final int TRANSACTION_notifyUpdateItem = 14;
        static final int TRANSACTION_openSleepModel = 19;
        static final int TRANSACTION_openSwitchs = 27;
        static final int TRANSACTION_recalibrateGPRS = 5;
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_setClearDay = 23;
        static final int TRANSACTION_setDisconnectFlag = 32;
        static final int TRANSACTION_setLockedTipFlag = 31;
        static final int TRANSACTION_setMaxTrafficValue = 12;
        static final int TRANSACTION_setNetworkType = 10;
        static final int TRANSACTION_stopVpn = 9;
        static final int TRANSACTION_unlock = 26;
        static final int TRANSACTION_update = 2;
        static final int TRANSACTION_updateConfig = 3;
        static final int TRANSACTION_updateLockedSwitch = 29;
        static final int TRANSACTION_updateWhiteList = 20;
        static final int TRANSACTION_vpnThreadIsRunning = 6;

        @Override
        public native IBinder asBinder();

        @Override
        public native boolean onTransact(int code, Parcel data, Parcel reply, int flags);

        static {
            // Runs once when Stub is first initialized, before any constructor or asInterface
            // call.
            fixHelper.fixfunc(new int[]{5, 6, 7});
        }

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
            // caller shares the process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdsVpnService asInterface(IBinder obj) {

            // A null binder yields null, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps an unrelated object registered under the same descriptor
            // from being cast.
            if (iin != null && (iin instanceof IAdsVpnService)) {
                return (IAdsVpnService) iin;
            }
            // Any other binder is wrapped in a new Proxy, so each call to asInterface returns a
            // fresh wrapper.
            return new Proxy(obj);
        }

        /**
         * Client side: keeps the remote IBinder and implements every interface method natively.
         */
        private static class Proxy implements IAdsVpnService {
            private IBinder binder;

            @Override
            public native void AdsProtect();

            @Override
            public native IBinder asBinder();

            @Override
            public native void changeFilter(boolean flag);

            @Override
            public native void closeAllLockedSwitch(boolean close);

            @Override
            public native void deleteAllWebCleanInfo();

            @Override
            public native String getDailyThresholdValue();

            @Override
            public native int getPredictDays();

            @Override
            public native String getTodayUsedTraffic();

            @Override
            public native String getTodayWaringTraffic();

            @Override
            public native String getUrlRedirect();

            @Override
            public native String getUsedTraffic();

            @Override
            public native int getstruct(int[] ta, int[] ifa, int length);

            @Override
            public native void gprsManager(boolean flag);

            @Override
            public native void lock();

            @Override
            public native void maliciousInstall(boolean open);

            @Override
            public native void notifyAddItem(int threadId, String title, String url);

            @Override
            public native void notifyDeleteItem(int threadId);

            @Override
            public native void notifyDeleteMaliceAdinfo(String url);

            /**
             * Parameter names here can differ from the interface (threadId versus uid, and
             * likewise in recalibrateGPRS and updateWhiteList); Java matches overrides by type and
             * position only.
             */
            @Override
            public native void notifyDeleteSneakAdinfo(int threadId);

            @Override
            public native void notifyDeleteSpecifyAdinfo(int threadId);

            @Override
            public native boolean notifyFilterTimesChange();

            @Override
            public native void notifyOpenState(boolean status);

            @Override
            public native void notifyScreenState(int state);

            @Override
            public native void notifyUpdateDB();

            @Override
            public native void notifyUpdateItem(int threadId, int msgId, boolean bool);

            @Override
            public native void openSleepModel(boolean sleepFlag, String startHour, String endHour);

            @Override
            public native void openSwitchs(boolean connectModel, int number);

            @Override
            public native void recalibrateGPRS(int times, int days);

            @Override
            public native void registerCallback(IVpnStateCallback callback);

            @Override
            public native void setClearDay(int day);

            @Override
            public native void setDisconnectFlag(boolean flag);

            @Override
            public native void setLockedTipFlag(boolean isUilDisplay);

            @Override
            public native String setMaxTrafficValue(int type, int amount);

            @Override
            public native void setNetworkType(int networkType);

            @Override
            public native void stopVpn();

            @Override
            public native void unlock();

            @Override
            public native boolean update(boolean whiteList);

            @Override
            public native void updateConfig(int type, boolean bool);

            @Override
            public native void updateLockedSwitch(int position, boolean bool);

            @Override
            public native void updateWhiteList(boolean addWhitelist, int pid);

            @Override
            public native boolean vpnThreadIsRunning();

            static {
                // Runs once when Proxy is first initialized, before its constructor completes.
                fixHelper.fixfunc(new int[]{3063, 3064, 3065, 3066, 3067, 3068, 3069, 3070, 3071, 3072, 3073, 3074, 3075, 3076, 3077, 3078, 3079, 3080, 3081, 3082, 3083, 3084, 3085, 3086, 3087, 3088, 3089, 3090, 3091, 3092, 3093, 3094, 3095, 3096, 3097, 3098, 3099, 3100, 3101, 3102, 3103, 3104});
            }

            Proxy(IBinder remote) {
                this.binder = remote;
            }
        }
    }
}
