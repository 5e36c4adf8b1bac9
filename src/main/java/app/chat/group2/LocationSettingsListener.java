/*
 * Dialog button handler that opens the location settings through LocationUtils from the map
 * activity, passing the value 10500 as given.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.location.LocationUtils;

import com.elnoren.mobile.chat.ui.ShowLocationMapActivity;

public class LocationSettingsListener
    implements DialogInterface.OnClickListener {
    public final ShowLocationMapActivity activity;

    public LocationSettingsListener(ShowLocationMapActivity showLocationMapActivity) {
        activity = showLocationMapActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LocationUtils.openLocationSettings(activity, 10500);
    }
}
