package app.wifi.remind;

import app.location.support.LocationHelper;

import com.baidu.location.BDLocation;
import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.WiFiPunchMainActivity;

public class PunchLocationCallback implements LocationHelper.LocationCallback {

    public final WiFiPunchMainActivity activity;
    /**
     * In silent mode only the stored location changes; the location text and onLocateFinished are
     * left untouched.
     */
    public final boolean silent;

    public PunchLocationCallback(WiFiPunchMainActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onLocationError(BDLocation bdLocation) {
        WiFiPunchMainActivity.setLocation(activity, null);
        if (!silent) {
            // PunchCallback compares against this exact string to refuse punches that are off
            // Wi-Fi.
            WiFiPunchMainActivity.getLocationTextView(activity).setText(activity.getResources().getString(R.string.punch_location_failed));
            WiFiPunchMainActivity.onLocateFinished(activity);
        }
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation) {
        WiFiPunchMainActivity.setLocation(activity, bdLocation);
        if (!silent) {
            WiFiPunchMainActivity.onLocateFinished(activity);
        }
    }

    @Override
    public boolean shouldStopLocating() {
        return true;
    }
}
