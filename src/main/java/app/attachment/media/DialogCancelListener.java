package app.attachment.media;

import android.content.Context;

import app.dalnetia.UploadTask2;
import app.dalnetia.VideoUploadPopup;

/**
 * Closing the progress popup stops the video upload started with its progress popup: the running upload task is released and cancelled.
 */
public class DialogCancelListener implements VideoUploadPopup.DismissCallback {

    public final Context context;

    public DialogCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss() {
        UploadTask2 task = MediaHelper.getUploadTask();
        if (task != null) {
            task.release();
            task.cancel(true);
        }
    }
}
