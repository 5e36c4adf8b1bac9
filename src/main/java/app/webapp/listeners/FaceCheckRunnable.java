/*
 * Runs one face-detection pass on the activity, but only while FaceRecognitionActivity.isRunning
 * reports it active, so a post that arrives late does nothing.
 */
package app.webapp.listeners;

import com.elnoren.mobile.webapp.ui.FaceRecognitionActivity;

public class FaceCheckRunnable implements Runnable {

    public final FaceRecognitionActivity activity;

    public FaceCheckRunnable(FaceRecognitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!FaceRecognitionActivity.isRunning(activity)) return;
        FaceRecognitionActivity.detectFace(activity);
    }
}
