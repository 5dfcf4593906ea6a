/*
 * Registers one BroadcastReceiver for the screen-on, screen-off and user-present broadcasts, and
 * each one calls the matching method of the listener passed to begin. begin must come first,
 * because the receiver calls the stored listener directly. unregisterListener removes the
 * registration that begin made.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮、灭和解锁，转给 ScreenStateListener
 */
public class ScreenListener {

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}

	private final Context context;
	/**
	 * There is one receiver per ScreenListener, so the same object is registered and later
	 * unregistered.
	 */
	private final ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
	private ScreenStateListener listener;

	public ScreenListener(Context context) {
		this.context = context;
	}

	public void begin(ScreenStateListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// Registered on the context given to the constructor; it stays active until
		// unregisterListener.
		context.registerReceiver(receiver, filter);
	}

	public void unregisterListener() {
		// Calling this before begin, or twice, makes Context.unregisterReceiver throw
		// IllegalArgumentException.
		context.unregisterReceiver(receiver);
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any action other than the three in the filter is ignored.
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	}
}
