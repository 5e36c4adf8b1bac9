// Stand-in for the maker's JCamera camera-view library (com.elnoren.camera), served by no registry.
package com.elnoren.camera.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

/** Told what the camera view captured. */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void captureSuccess(List<Uri> uris);

    void recordSuccess(String path, Bitmap firstFrame);

    void editImage(Bitmap bitmap);

    void quit();

    void onQuickCapture(Bitmap bitmap);
}
