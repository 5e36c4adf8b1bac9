/*
 * Background thread that passes the camera path and the capture file's absolute path to
 * FileSaver.save, then broadcasts a media scanner request for the capture file. It returns at once
 * when the capture file does not exist. Any exception from saving or broadcasting is printed and
 * swallowed, which ends the thread.
 */
package app.group.listener2;

import android.content.Intent;
import android.net.Uri;

import app.attachment.media.FileSaver;

public class MediaScanThread extends Thread {
    public final CreateTopicFragment owner;

    public MediaScanThread(CreateTopicFragment albumPickerFragment) {
        this.owner = albumPickerFragment;
    }

    @Override
    public void run() {
        if (!CreateTopicFragment.getCaptureFile(owner).exists()) {
            return;
        }
        try {
            new FileSaver().save(owner.activity, CreateTopicFragment.getCameraPath(owner), CreateTopicFragment.getCaptureFile(owner).getAbsolutePath());
            owner.activity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile((CreateTopicFragment.getCaptureFile(owner)))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
