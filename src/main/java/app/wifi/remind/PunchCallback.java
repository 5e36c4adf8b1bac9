package app.wifi.remind;

import app.location.support.WifiPunchHelper;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.WiFiPunchMainActivity;

public class PunchCallback implements PunchRecordAdapter.OnPunchRecordListener {

    public final WiFiPunchMainActivity activity;

    public PunchCallback(WiFiPunchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordSelected(int position) {
    }

    @Override
    public void onPunchRequested(int position) {
        // Drops the request while a punch is running or punching is unavailable, so a tap during a
        // running punch starts nothing.
        if (WifiPunchHelper.isPunchInProgress || !WiFiPunchMainActivity.isPunchAvailable(activity)) {
            return;
        }
        if (WifiPunchHelper.isNetworkConnected(activity)) {
            // On Wi-Fi the punch goes ahead directly. Off Wi-Fi it needs a known address and a
            // location text that differs, ignoring case, from the failure message that
            // PunchLocationCallback writes when locating fails.
            if (WifiPunchHelper.isWifiConnected(activity)) {
                WiFiPunchMainActivity.updatePunch(activity, position);
            } else {
                if (WifiPunchHelper.hasAddress(WiFiPunchMainActivity.getAddressList(activity))
                        && !WiFiPunchMainActivity.getLocationTextView(activity).getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.punch_location_failed))) {
                    WiFiPunchMainActivity.updatePunch(activity, position);
                } else {
                    ToastUtils2.show(activity, R.string.punch_location_failed);
                }
            }
        } else {
            // With no network at all, only a toast is shown.
            ToastUtils2.show(activity, R.string.no_network_connect);
        }
    }
}
