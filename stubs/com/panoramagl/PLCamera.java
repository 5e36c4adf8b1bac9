// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLCamera.
package com.panoramagl;

/** Where the viewer looks: pitch and yaw in degrees. */
public class PLCamera {

    private float pitch;
    private float yaw;

    public void lookAt(float pitch, float yaw) {
        this.pitch = pitch;
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getYaw() {
        return yaw;
    }
}
