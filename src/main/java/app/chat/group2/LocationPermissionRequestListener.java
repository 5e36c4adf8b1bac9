package app.chat.group2;

import android.content.DialogInterface;

import app.location.LocationUtils;

import com.elnoren.mobile.chat.ui.MyLocationMapActivity;

public class LocationPermissionRequestListener implements DialogInterface.OnClickListener {

    public final MyLocationMapActivity activity;

    public LocationPermissionRequestListener(final MyLocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationUtils.openLocationSettings(activity, 10500);
    }
}
