/*
 * Extends the library's code reader view so that each preview frame does three things in turn. It
 * first updates the cached preview size and the camera manager, then passes through the reader's
 * own decoding, and finally reaches the optional frame callback. The callback and manager should
 * be set before the preview starts, or early frames skip them.
 */
package com.elnoren.scan.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import app.barcode.scanner.core.camera.manager.CameraManager;

/**
 * The camera preview that reads codes. It also hands every preview frame, with its size, to the
 * screen (the view finder checks the light in it) and tells the camera manager the open camera.
 */
public class ScanReaderView extends QRCodeReaderView {
    /**
     * Preview size in pixels, taken from the camera on the first frame and 0 until then.
     */
    private int previewWidth;
    private int previewHeight;
    private Camera.PreviewCallback frameCallback;
    private CameraManager cameraManager;

    public ScanReaderView(Context context) {
        super(context);
    }

    public ScanReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameCallback(Camera.PreviewCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (camera != null) {
            // Queries the camera parameters only while the width is still 0, not on every frame.
            if (previewWidth == 0) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                previewWidth = size.width;
                previewHeight = size.height;
            }
            if (cameraManager != null) {
                cameraManager.setOpenCamera(camera);
            }
        }
        // The library handles the frame before the external callback runs, and the callback then
        // gets the same data array.
        super.onPreviewFrame(data, camera);
        if (frameCallback != null) {
            frameCallback.onPreviewFrame(data, camera);
        }
    }
}
