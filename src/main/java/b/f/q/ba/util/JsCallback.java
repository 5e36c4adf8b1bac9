/*
 * Implements every LocationListener callback as an empty body, so an instance serves only as the
 * listener object handed over when updates are requested; it keeps the LocationHelper it was built
 * with.
 */
package b.f.q.ba.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * The network location updates that LocationHelper asks for when GPS is off. The updates only
 * refresh the provider's last known location, which LocationHelper then reads; nothing is kept here.
 */
public class JsCallback implements LocationListener {
    /**
     * Set once in the constructor; none of the callbacks here read it.
     */
    public final LocationHelper helper;

    public JsCallback(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
