/*
 * Stores the app's data directory in AdsConfig.appDataDir when the process starts, before
 * activities run.
 */
package com.va.vh;

import android.app.Application;

import com.syrarex.settings.AdsConfig;

public class MyApplication extends Application {
	
    @Override
    public final void onCreate() {
        super.onCreate();
        AdsConfig.appDataDir = getApplicationInfo().dataDir;
    }
}
