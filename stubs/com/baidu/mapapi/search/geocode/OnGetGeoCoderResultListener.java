// Stand-in for the Baidu map SDK (BaiduLBS) search: OnGetGeoCoderResultListener (SDK not served by any registry).
package com.baidu.mapapi.search.geocode;

/** Receives geocoding results. */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
