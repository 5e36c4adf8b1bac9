package app.wifi.remind;

import app.location.support.LocationHelper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.elnoren.mobile.wifi.WiFiLocationMapActivity;

import app.common.util.ImageLoader;

public class WifiLocationCallback implements LocationHelper.LocationCallback {

    public final WiFiLocationMapActivity activity;

    public WifiLocationCallback(WiFiLocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation) {
        // A fix may arrive after the screen has finished; returning early keeps the rest of the
        // method away from its map and views.
        if (ImageLoader.isActivityFinished(activity)) {
            return;
        }
        WiFiLocationMapActivity.setLocation(activity, bdLocation);
        // The stored LatLng is read back below as both the camera target and the marker position,
        // so it must be set before them.
        WiFiLocationMapActivity.setLatLng(activity, new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(100)
                .direction(0)
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        WiFiLocationMapActivity.getBaiduMap(activity).setMyLocationData(locData);
        WiFiLocationMapActivity.getLocationTextView(activity).setTextColor(0xff0099ff);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(WiFiLocationMapActivity.getLatLng(activity), 18.0f);
        WiFiLocationMapActivity.getBaiduMap(activity).setMapStatus(mapStatusUpdate);
        activity.onLocationUpdated();
        // Clearing all overlays before adding the new marker keeps one marker per fix instead of
        // piling them up. Because it runs after onLocationUpdated, any overlay added during that
        // call is removed as well.
        WiFiLocationMapActivity.getBaiduMap(activity).clear();
        // fromView renders the marker view into a bitmap at this moment, so the marker shows the
        // view's contents as they are now.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(WiFiLocationMapActivity.getMarkerView(activity));
        MarkerOptions markerOptions = new MarkerOptions()
                .position(WiFiLocationMapActivity.getLatLng(activity))
                .icon(bitmapDescriptor)
                .zIndex(9)
                .draggable(false);
        WiFiLocationMapActivity.getBaiduMap(activity).addOverlay(markerOptions);
    }

    @Override
    public void onLocationError(BDLocation bdLocation) {
    }

    @Override
    public boolean shouldStopLocating() {
        return true;
    }
}
