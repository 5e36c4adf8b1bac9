/*
 * Makes the photo file taken for a new topic known to the media library. When the activity's temp
 * file exists, FileSaver.scanFile runs with its save name and path, and a media scanner broadcast
 * is sent for the same file. Any exception is printed and ignored, so a scan error never reaches
 * the caller.
 */
package app.group.listener2;

import android.content.Intent;
import android.net.Uri;

import app.attachment.media.FileSaver;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class MediaScanRunnable implements Runnable {
    public final CreateTopicActivity activity;

    public MediaScanRunnable(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (CreateTopicActivity.getTempFile(activity) != null && CreateTopicActivity.getTempFile(activity).exists()) {
            try {
                FileSaver fileSaver = new FileSaver();
                fileSaver.scanFile(activity, CreateTopicActivity.getSaveName(activity), CreateTopicActivity.getTempFile(activity).getAbsolutePath());
                activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(CreateTopicActivity.getTempFile(activity))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
