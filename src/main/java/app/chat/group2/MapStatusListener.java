/*
 * Map status listener installed after the first location fix. Whenever a pan or zoom finishes, it
 * asks the activity to refresh its centre location; the start and in-progress callbacks do
 * nothing.
 */
package app.chat.group2;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

public class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    public final MapLocationCallback owner;

    public MapStatusListener(MapLocationCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        owner.activity.refreshCenterLocation();
    }
}
