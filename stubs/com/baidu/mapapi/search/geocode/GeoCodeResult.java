// Stand-in for the Baidu map SDK (BaiduLBS) search: GeoCodeResult (SDK not served by any registry).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/** Where an address is. */
public class GeoCodeResult extends SearchResult {

    private String address;
    private LatLng location;

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
