/*
 * Camera callback that passes the picture bytes to handlePicture and then calls afterPictureTaken,
 * so the follow-up step runs only after handlePicture returns.
 */
package app.webapp.listeners;

import android.hardware.Camera;

import com.elnoren.mobile.webapp.ui.FaceRecognitionActivity;

public class PictureTakenCallback implements Camera.PictureCallback {

    public final FaceRecognitionActivity activity;

    public PictureTakenCallback(FaceRecognitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        activity.handlePicture(data);
        FaceRecognitionActivity.afterPictureTaken(activity);
    }
}
