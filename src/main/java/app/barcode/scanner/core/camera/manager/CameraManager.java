/*
 * Tracks one camera at a time. setOpenCamera may be called with the same camera again and again,
 * and only a different object replaces the proxy and resets the torch flag. setTorch reads the
 * camera's parameters, checks that torch mode is supported, writes the new mode back and only then
 * updates the flag that isTorchOn reports.
 */
package app.barcode.scanner.core.camera.manager;

import android.hardware.Camera;

import app.barcode.scanner.core.camera.manager.device.CameraProxy;

/**
 * Keeps the camera that the scan preview runs on, and switches its torch.
 */
public class CameraManager {
    private CameraProxy openCamera;
    private boolean torchOn;

    /** Told the camera the preview frames come from; a new camera starts with the torch off. */
    public void setOpenCamera(Camera camera) {
        // The comparison is by identity, so passing the same camera again keeps the current torch
        // state; passing null clears the camera.
        if (openCamera == null || openCamera.getCamera() != camera) {
            openCamera = camera == null ? null : new CameraProxy(camera);
            // The flag is reset because nothing here has set a torch mode on the new camera yet.
            torchOn = false;
        }
    }

    /** The open camera, or null before the first preview frame. */
    public CameraProxy getOpenCamera() {
        return openCamera;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    /** Switches the torch of the open camera, if it has a torch. */
    public void setTorch(boolean on) {
        if (openCamera == null) {
            return;
        }
        Camera.Parameters parameters = openCamera.getCamera().getParameters();
        // getSupportedFlashModes returns null on cameras without a flash; in that case, or when
        // torch mode is missing, nothing changes and the flag keeps its value.
        if (parameters.getSupportedFlashModes() == null
                || !parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        openCamera.getCamera().setParameters(parameters);
        // The flag changes only after setParameters returns, so if that call throws, the flag is
        // left as it was.
        torchOn = on;
    }
}
