package app.wifi.remind;

import android.content.Intent;
import android.view.View;

import app.location.support.DebouncedClickListener;

import com.elnoren.mobile.wifi.WiFiPunchMainActivity;
import com.elnoren.mobile.wifi.WiFiPunchRecordActivity;

/**
 * Opens the punch record screen unless the punch type is 1.
 */
public class PunchRecordClickListener extends DebouncedClickListener {

    public final WiFiPunchMainActivity activity;

    public PunchRecordClickListener(WiFiPunchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (WiFiPunchMainActivity.getPunchType(activity) != 1) {
            Intent intent = new Intent(activity, WiFiPunchRecordActivity.class);
            activity.startActivity(intent);
        }
    }
}
