/*
 * Location callback for ShowLocationMapActivity that puts each received location on the activity's
 * map as the user's own position. Failures are ignored, and shouldStop always answers false.
 */
package app.chat.group2;

import app.common.util.ImageLoader;
import b.f.q.ba.util.LocationUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.elnoren.mobile.chat.ui.ShowLocationMapActivity;

public class MapLocationListener implements LocationUtil.LocationCallback {

    public final ShowLocationMapActivity activity;

    public MapLocationListener(ShowLocationMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLocationReceived(BDLocation location) {
        // A location that arrives once the activity is finishing is dropped, so the map is not
        // touched.
        if (ImageLoader.isFinishing(activity)) {
            return;
        }
        // Accuracy is taken from the location's radius, direction is fixed at 0, and latitude and
        // longitude are copied as given.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        ShowLocationMapActivity.getBaiduMap(activity).setMyLocationData(locData);
    }

    @Override
    public void onLocationFailed(BDLocation location) {

    }

    @Override
    public boolean shouldStop() {
        return false;
    }
}
