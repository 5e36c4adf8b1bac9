/*
 * Camera preview callback that forwards each raw frame to the scan activity's camera view, along
 * with the preview width and height reported by the reader view.
 */
package app.scan.listeners;

import android.hardware.Camera;

import com.elnoren.scan.ScanActivity;

public class PreviewFrameListener implements Camera.PreviewCallback {
    public final ScanActivity activity;

    public PreviewFrameListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // Frames that arrive while either view is null are dropped.
        if (null != ScanActivity.getCameraView(activity) && null != ScanActivity.getReaderView(activity)) {
            ScanActivity.getCameraView(activity).onPreviewFrame(data,
                    ScanActivity.getReaderView(activity).getPreviewWidth(),
                    ScanActivity.getReaderView(activity).getPreviewHeight());
        }
    }
}
