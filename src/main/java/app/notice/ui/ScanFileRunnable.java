/*
 * When run, saves the activity's media file through FileSaver under its own file name, then
 * broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for it so the media scanner picks it up. Nothing
 * happens if there is no media file or it does not exist on disk.
 */
package app.notice.ui;

import android.content.Intent;
import android.net.Uri;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.attachment.media.FileSaver;

public class ScanFileRunnable implements Runnable {

  public final CreateNoticeActivity2 activity;

  public ScanFileRunnable(CreateNoticeActivity2 activity) {
    this.activity = activity;
  }

  @Override public void run() {
    if (CreateNoticeActivity2.getMediaFile(activity) != null) {
      if (CreateNoticeActivity2.getMediaFile(activity).exists()) {
        try {
          FileSaver fileSaver = new FileSaver();
          fileSaver.save(activity, CreateNoticeActivity2.getMediaFile(activity).getName(),
              CreateNoticeActivity2.getMediaFile(activity).getAbsolutePath());
          Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
          Uri uri = Uri.fromFile(CreateNoticeActivity2.getMediaFile(activity));
          scanFileIntent.setData(uri);
          activity.sendBroadcast(scanFileIntent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
