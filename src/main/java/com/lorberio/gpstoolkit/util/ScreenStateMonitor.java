/*
 * Tracks screen on, screen off and unlock events and forwards them to one listener.
 * startMonitoring stores the listener, registers the inner receiver on the stored context, then
 * reports the current screen state at once through PowerManager. Later broadcasts reach the
 * receiver, which calls the matching listener method. stopMonitoring unregisters the same receiver
 * instance and clears the listener, so it must follow a startMonitoring call. Android rejects
 * unregistering a receiver that is not registered.
 */
package com.lorberio.gpstoolkit.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {

    /**
     * The same context object is used for registration and unregistration, so both calls pair up
     * on it.
     */
    private Context appContext;
    private ScreenStateListener screenListener;
    private ScreenStateReceiver screenReceiver;

    public ScreenStateMonitor(Context context) {
        this.appContext = context;
        // Created once per monitor, so every register and unregister call acts on this one
        // instance.
        this.screenReceiver = new ScreenStateReceiver();
    }

    /** Reports the current screen state to the listener. */
    private void notifyScreenState() {
        final PowerManager pm = (PowerManager) appContext
                .getSystemService(Context.POWER_SERVICE);
        final boolean isScreenOn = pm.isScreenOn();
        if (isScreenOn) {
            if (screenListener != null) {
                screenListener.onScreenOn();
            }
        } else {
            if (screenListener != null) {
                screenListener.onScreenOff();
            }
        }
    }

    /**
     * Registers for ACTION_SCREEN_ON, ACTION_SCREEN_OFF and
     * ACTION_USER_PRESENT broadcasts.
     */
    private void registerScreenActions() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Stays registered on appContext until stopMonitoring is called.
        appContext.registerReceiver(screenReceiver, intentFilter);
    }

    /** Unregisters the receiver and drops the listener. */
    public void stopMonitoring() {
        appContext.unregisterReceiver(screenReceiver);
        this.screenListener = null;
    }

    /** Sets the listener, registers the receiver and reports the current state. */
    public void startMonitoring(ScreenStateListener listener) {
        this.screenListener = listener;
        registerScreenActions();
        // Runs after registration so the listener learns the initial state without waiting for the
        // next broadcast.
        notifyScreenState();
    }


    private class ScreenStateReceiver extends BroadcastReceiver {

        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            this.lastAction = action;
            // Actions other than the three registered ones fall through every branch and are
            // ignored.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                screenListener.onUserPresent();
            }
        }
    }

    /** Callbacks for screen on, screen off and user present events. */
    public static interface ScreenStateListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

}
