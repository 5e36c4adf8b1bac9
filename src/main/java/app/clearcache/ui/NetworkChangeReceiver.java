/*
 * Starts note sync when the device's network type changes and a network is available. The activity
 * remembers the last type it saw, so repeated connectivity broadcasts that report the same type do
 * nothing.
 */
package app.clearcache.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.main.ui.MainTabActivity;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.note.editor.SyncManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public final MainTabActivity activity;

    public NetworkChangeReceiver(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than a connectivity change is ignored.
        if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            String connectNet = MainTabActivity.getNetworkType(activity);
            // The new type is stored before the availability check, so a change to a type with no
            // network is still recorded, and switching back to a connected type later counts as a
            // change.
            if (!StringUtils3.isEqual(connectNet, MainTabActivity.getLastNetworkType(activity))) {
                MainTabActivity.setLastNetworkType(activity, connectNet);
                // 网络状态改变
                // 启动笔记同步
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    SyncManager.getInstance().startSync(context);
                }
            }
        }
    }
}
