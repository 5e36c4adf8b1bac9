// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLSphericalPanorama.
package com.panoramagl;

import com.panoramagl.hotspots.PLIHotspot;

import java.util.ArrayList;
import java.util.List;

/** A panorama drawn on the inside of a sphere: its image, camera and hotspots. */
public class PLSphericalPanorama implements PLIPanorama {

    private final PLCamera camera = new PLCamera();
    private final List<PLIHotspot> hotspots = new ArrayList<>();
    private PLImage image;

    public PLCamera getCamera() {
        return camera;
    }

    public void setImage(PLImage image) {
        this.image = image;
    }

    public PLImage getImage() {
        return image;
    }

    public void addHotspot(PLIHotspot hotspot) {
        hotspots.add(hotspot);
    }

    public void removeAllHotspots() {
        hotspots.clear();
    }

    public List<PLIHotspot> getHotspots() {
        return hotspots;
    }
}
