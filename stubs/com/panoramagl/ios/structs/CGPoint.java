// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): CGPoint.
package com.panoramagl.ios.structs;

/** A point on the screen. */
public class CGPoint {

    public float x;
    public float y;

    public CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
