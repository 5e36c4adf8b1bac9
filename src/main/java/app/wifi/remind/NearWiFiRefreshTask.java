/*
 * Updates the add-nearby-WiFi screen's WiFi flags from the current connection state.
 */
package app.wifi.remind;

import app.attachment.media.ListUtils;
import app.location.support.WifiPunchHelper;

import com.elnoren.mobile.wifi.AddNearWiFiActivity;

public class NearWiFiRefreshTask implements Runnable {
    public final AddNearWiFiActivity activity;

    public NearWiFiRefreshTask(AddNearWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Marks WiFi available and clears the refreshing flag only when no refresh is running, the
        // list is empty and WiFi is connected; while connected, a running refresh or a non-empty
        // list changes nothing.
        if (!AddNearWiFiActivity.isRefreshing(activity) && ListUtils.isEmpty(AddNearWiFiActivity.getWifiList(activity)) && WifiPunchHelper.isWifiConnected(activity)) {
            AddNearWiFiActivity.setWifiAvailable(activity, true);
            AddNearWiFiActivity.setRefreshing(activity, false);
        } else if (!WifiPunchHelper.isWifiConnected(activity)) {
            AddNearWiFiActivity.setWifiAvailable(activity, false);
        }
    }
}
