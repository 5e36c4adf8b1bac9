/*
 * Picks a location source and starts a location request for the activity. It stores the system
 * LocationManager on the activity, prefers the network provider over GPS among enabled providers,
 * and calls requestLocation only once a provider is set.
 */
package app.garvotor.listeners;

import android.content.Context;
import android.location.LocationManager;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import java.util.List;

public class LocationProviderRunnable implements Runnable {
    public final GarvoTorActivity activity;

    public LocationProviderRunnable(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GarvoTorActivity.setLocationManager(activity, (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // 获取所有可用的位置提供器
        List<String> providers = GarvoTorActivity.getLocationManager(activity).getProviders(true);
        // 如果是network
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            GarvoTorActivity.setLocationProvider(activity, LocationManager.NETWORK_PROVIDER);
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            GarvoTorActivity.setLocationProvider(activity, LocationManager.GPS_PROVIDER);
        } else {
            // With neither provider enabled, it returns before requestLocation and leaves the
            // activity's provider unchanged.
            return;
        }
        GarvoTorActivity.requestLocation(activity);
    }
}
