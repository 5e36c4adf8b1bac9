/*
 * Empties the activity's temp file list, deleting the file at each listed path before dropping
 * that path.
 */
package app.group.listener2;

import app.email.common.AttachmentSaver;

import com.elnoren.mobile.group.ui.JCameraActivity;

public class CameraImageCleanupTask implements Runnable {

    public final JCameraActivity activity;

    public CameraImageCleanupTask(JCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (JCameraActivity.getTempFiles(activity).size() > 0) {
            AttachmentSaver.deleteFile((String) JCameraActivity.getTempFiles(activity).get(0));
            // Removing the head after deleting it is what shrinks the list; without this the loop
            // would never end.
            JCameraActivity.getTempFiles(activity).remove(0);
        }
    }
}
