/*
 * Handles geocoder results for MyLocationMapActivity; forward lookups are only checked and produce
 * nothing. A reverse lookup hides the loading view, replaces the activity's POI list with the
 * results sorted by distance from the map centre, selects the nearest one and refreshes the
 * adapter.
 */
package app.chat.group2;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elnoren.mobile.chat.ui.MyLocationMapActivity;

import java.util.Collections;
import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

public class MyLocationGeoListener implements OnGetGeoCoderResultListener {
    private final MyLocationMapActivity activity;

    public MyLocationGeoListener(MyLocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Nothing is done with forward results, whether they succeed or fail.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址检索失败
            return;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Returns early if the activity is already destroyed, so its views and list are not
        // touched.
        if (ImageLoader.isActivityDestroyed(activity)) {
            return;
        }

        MyLocationMapActivity.getLoadingView(activity).setVisibility(View.GONE);

        // The old list is cleared before the failure check, so a failed lookup leaves the list
        // empty.
        MyLocationMapActivity.getPoiList(activity).clear();

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils2.showToast(activity, "地址查询失败！");
        }

        List<PoiInfo> poiList = result != null ? result.getPoiList() : null;
        if (poiList != null) {
            LatLng center = MyLocationMapActivity.getMapView(activity).getMapStatus().target;
            // Sorting from the current map centre puts the closest POI first.
            Collections.sort(poiList, new MyLocationMapActivity.DistanceComparator(center));
            MyLocationMapActivity.getPoiList(activity).addAll(poiList);
        }

        // The first, closest POI becomes the selection only when the list has entries.
        if (!MyLocationMapActivity.getPoiList(activity).isEmpty()) {
            MyLocationMapActivity.getAdapter(activity).setSelectedPoi(MyLocationMapActivity.getPoiList(activity).get(0));
        }
        MyLocationMapActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
