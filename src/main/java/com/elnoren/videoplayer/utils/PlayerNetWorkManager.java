/*
 * Broadcast receiver for connectivity changes. It remembers whether the last known state had no
 * network and calls NetworkListener.onNetworkRecovered only on the change from none to connected.
 * register() samples the current state before listening, so the first broadcast is compared
 * against a real value. The registered flag makes a second register or unregister do nothing.
 */
package com.elnoren.videoplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.video.player.common.NetworkMonitor;

/**
 * Tells its listener when the connection comes back after it was lost.
 */
public class PlayerNetWorkManager extends BroadcastReceiver {

    public interface NetworkListener {
        void onNetworkRecovered();
    }

    public final Context context;
    public final NetworkListener listener;
    public boolean lost;
    public boolean registered;

    public PlayerNetWorkManager(Context context, NetworkListener listener) {
        // The application context is used, so registration does not hold on to an activity passed
        // in.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void register() {
        if (!registered) {
            lost = "NONE".equals(NetworkMonitor.getNetworkName(context));
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregister() {
        // Without this guard, a second unregister would make unregisterReceiver throw
        // IllegalArgumentException.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean none = "NONE".equals(NetworkMonitor.getNetworkName(context));
        if (lost && !none) {
            listener.onNetworkRecovered();
        }
        lost = none;
    }
}
