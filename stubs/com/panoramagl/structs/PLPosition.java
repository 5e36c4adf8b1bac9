// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLPosition.
package com.panoramagl.structs;

/** A point in the panorama's 3D space. */
public class PLPosition {

    public float x;
    public float y;
    public float z;

    public PLPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
