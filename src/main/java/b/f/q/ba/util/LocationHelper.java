package b.f.q.ba.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Utils route for getting information of location by GPS Or network;
 * 
 */
public class LocationHelper {
	/**
	 * Get the last location's information.
	 */
	public static Location getLastKnownLocation(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;

		// The network provider is checked first, so GPS is consulted only when network location is
		// off.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

			location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

			location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		// Null when neither provider is enabled or the chosen one has no cached fix.
		return location;
	}

	public String getLocationString(Context context) {
		// Get the location service
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// With no fix both stay 0, so a missing fix cannot be told apart from the point 0,0.
		double lat = 0;
		double lon = 0;
		// check if gps is enabled
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Location findLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (findLocation != null) {
				lat = findLocation.getLatitude();
				lon = findLocation.getLongitude();
			}
		} else {
			// GPS is not enable
			// request for it via Location manager
			locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new JsCallback(this), null);
			Location findLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (findLocation != null) {
				lat = findLocation.getLatitude();
				lon = findLocation.getLongitude();
			}
		}

		// The result has no separator before "lon", e.g. "lat:1.5lon2.5".
		return "lat:" + Double.toString(lat) + "lon" + Double.toString(lon);
	}

}
