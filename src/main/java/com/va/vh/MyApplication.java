package com.va.vh;

import android.app.Application;

public class MyApplication extends Application {
	
    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
