/*
 * Receives the map snapshot bitmap and, unless the activity is already destroyed, starts a new
 * thread running SnapshotSaveTask. That thread composes the image and handles it with the chosen
 * place, away from the callback.
 */
package app.chat.group2;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.elnoren.mobile.chat.ui.MyLocationMapActivity;

import app.common.util.ImageLoader;

/**
 * 地图截屏准备好之后，启动处理截图的任务
 *
 */
public class MapSnapshotListener implements BaiduMap.SnapshotReadyCallback {
    public final MyLocationMapActivity activity;
    public final PoiInfo poi;

    public MapSnapshotListener(MyLocationMapActivity activity, PoiInfo poi) {
        this.activity = activity;
        this.poi = poi;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        if(ImageLoader.isActivityDestroyed(activity)){
            return;
        }
        new Thread(new SnapshotSaveTask(this,bitmap)).start();
    }
}
