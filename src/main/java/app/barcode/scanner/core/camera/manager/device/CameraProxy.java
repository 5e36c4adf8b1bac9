/*
 * Holds one Camera object. CameraManager compares the wrapped instance to decide whether a camera
 * it is given is new.
 */
package app.barcode.scanner.core.camera.manager.device;

import android.hardware.Camera;

/**
 * The opened camera of the scan screen.
 */
public class CameraProxy {
    private final Camera camera;

    public CameraProxy(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
