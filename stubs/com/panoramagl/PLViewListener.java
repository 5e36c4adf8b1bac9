// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLViewListener.
package com.panoramagl;

import com.panoramagl.hotspots.PLIHotspot;
import com.panoramagl.ios.structs.CGPoint;
import com.panoramagl.structs.PLPosition;

/** Told about events of the panorama view; override what is needed. */
public abstract class PLViewListener {

    public void onDidClickHotspot(PLIView view, PLIHotspot hotspot, CGPoint screenPoint, PLPosition position) {
    }
}
