/*
 * Receives location fixes for the my-location map screen, and each fix updates the map's location
 * marker. While the activity's touched flag is false, a fix also centres the map on it at zoom 18,
 * colours the locate text, refreshes the centre location, installs MapStatusListener and shows the
 * choose icon. Failures are ignored, and shouldStop never asks to stop.
 */
package app.chat.group2;

import android.view.View;

import b.f.q.ba.util.LocationUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.elnoren.mobile.chat.ui.MyLocationMapActivity;

import app.common.util.ImageLoader;

public class MapLocationCallback implements LocationUtil.LocationCallback {
    public final MyLocationMapActivity activity;

    public MapLocationCallback(MyLocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(BDLocation curLocation) {
        if (ImageLoader.isDestroyed(activity)) {
            return;
        }
        LatLng cur = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(curLocation.getRadius())
                .direction(0).latitude(curLocation.getLatitude())
                .longitude(curLocation.getLongitude()).build();
        // 设置定位数据
        MyLocationMapActivity.getMapView(activity).setMyLocationData(locData);
        // 尚未定位过时将地图移到当前位置
        if (!MyLocationMapActivity.isTouched(activity)) {
            MyLocationMapActivity.getLocTv(activity).locateView.setTextColor(0xFF0099FF);

            // 地图移动到定位
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(cur, 18);
            MyLocationMapActivity.getMapView(activity).setMapStatus(u);
            activity.refreshCenterLocation();
            MyLocationMapActivity.getMapView(activity).setOnMapStatusChangeListener(new MapStatusListener(this));
            MyLocationMapActivity.getChooseIcon(activity).setVisibility(View.VISIBLE);

            // Once set, later fixes only move the marker and leave the camera where the user put
            // it.
            MyLocationMapActivity.setTouched(activity, true);
        }
    }

    @Override
    public void onLocationFailed(BDLocation location) {

    }

    @Override
    public boolean shouldStop() {
        return false;
    }
}
