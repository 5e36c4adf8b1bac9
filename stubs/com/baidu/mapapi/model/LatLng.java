// Stand-in for the Baidu map SDK (BaiduLBS): LatLng (SDK not served by any registry).
package com.baidu.mapapi.model;

/** A point on the map (Baidu coordinates). */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
