// Stand-in for the Baidu map SDK (BaiduLBS): MapStatusUpdate (SDK not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of what the map shows: a new centre and, when given, a new zoom. */
public class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
    }
}
