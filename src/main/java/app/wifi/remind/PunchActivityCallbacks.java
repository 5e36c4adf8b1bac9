package app.wifi.remind;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;

import com.elnoren.mobile.wifi.WiFiPunchMainActivity;

public class PunchActivityCallbacks extends ActivityLifecycleAdapter {

    public final WiFiPunchMainActivity activity;

    public PunchActivityCallbacks(WiFiPunchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForeground(Activity activity) {
        // Reads the stored activity, not the parameter. Punch type 1 never relocates; for other
        // types a locate starts only while the POI is null, for example after onBackground.
        if (WiFiPunchMainActivity.getPunchType(this.activity) != 1
                && WiFiPunchMainActivity.getPoiInfo(this.activity) == null) {
            WiFiPunchMainActivity.startLocate(this.activity);
        }
    }

    @Override
    public void onBackground(Activity activity) {
        WiFiPunchMainActivity.setPoiInfo(this.activity, null);
    }
}
