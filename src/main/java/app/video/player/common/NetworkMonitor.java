/*
 * A broadcast receiver that, once registered, reports the network name on every connectivity
 * broadcast; the static lookup can also be called without registering.
 */
package app.video.player.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connection and tells the callback the name of the current network ("WIFI",
 * "MOBILE", or "NONE").
 */
public class NetworkMonitor extends BroadcastReceiver {

    public interface NetworkStateCallback {
        void onNetworkStateChanged(String currentNetWork);
    }

    public final Context context;
    public final NetworkStateCallback callback;
    public boolean registered;

    public NetworkMonitor(Context context, NetworkStateCallback callback) {
        // The application context outlives any activity, so registration isn't bound to the
        // caller's lifetime.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public static String getNetworkName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network not yet connected all count as
        // NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }

    public void register() {
        // The flag keeps repeated calls from registering twice; likewise unregister is skipped
        // when not registered, since unregistering an unknown receiver throws.
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onNetworkStateChanged(getNetworkName(context));
    }
}
