// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLIPanorama.
package com.panoramagl;

/** A panorama: image, camera and hotspots. */
public interface PLIPanorama {
}
