// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLIHotspot.
package com.panoramagl.hotspots;

/** A clickable spot on a panorama. */
public interface PLIHotspot {

    long getIdentifier();
}
