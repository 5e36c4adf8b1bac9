/*
 * Turns the recorder's callbacks into UI changes and a result for a camera activity. When
 * recording ends it pauses the camera view and shows the preview. On success or error it hides the
 * preview and returns a video URI, using the recorded file if it exists and the fallback path
 * otherwise. A cancel cancels the activity's capture task.
 */
package app.group.listener2;

import android.net.Uri;
import android.view.View;

import com.elnoren.mobile.group.ui.JCameraActivity;

import java.io.File;

import app.mobile.media.record.RecordController;

public class CameraCaptureCallback implements RecordController.RecordCallback {

    public final JCameraActivity activity;
    public final String filePath;
    public final int type;
    public final Uri outputUri;
    public final String fallbackPath;

    public CameraCaptureCallback(JCameraActivity activity, String filePath, int type,
                                 Uri outputUri, String fallbackPath){
        this.activity = activity;
        this.filePath = filePath;
        this.type = type;
        this.outputUri = outputUri;
        this.fallbackPath = fallbackPath;
    }

    @Override
    public void onRecordEnd(double vRecordLength) {
        // The recording flag stops the pause and preview switch from running twice, and it is
        // cleared straight after.
        if (JCameraActivity.isRecording(activity)) {
            JCameraActivity.getCameraView(activity).onPause();
            JCameraActivity.getPreviewView(activity).setVisibility(View.VISIBLE);
            JCameraActivity.setRecording(activity, false);
        }
    }

    @Override
    public void onRecordSuccess() {
        JCameraActivity.getPreviewView(activity).setVisibility(View.GONE);
        File video = new File(filePath);
        Uri videoUrl;
        // If no file exists at filePath, the fallback path is returned instead.
        if (video.exists()) {
            videoUrl = Uri.parse(filePath);
        } else {
            videoUrl = Uri.parse(fallbackPath);//返回录制原地址
        }
        JCameraActivity.returnResult(activity, type, outputUri, videoUrl);
    }

    @Override
    public void onRecordCancel() {
        JCameraActivity.getCaptureTask(activity).cancel(true);
    }

    @Override
    public void onRecordError(Exception error) {
        JCameraActivity.getPreviewView(activity).setVisibility(View.GONE);
        // An error never reports filePath; the result always carries the fallback path.
        Uri videoUrl = Uri.parse(fallbackPath);//返回录制原地址
        JCameraActivity.returnResult(activity, type, outputUri, videoUrl);
    }
}
