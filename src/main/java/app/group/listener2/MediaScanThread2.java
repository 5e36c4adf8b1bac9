/*
 * Background thread that asks the media scanner to pick up the photo captured by
 * AlbumPickerFragment.
 */
package app.group.listener2;

import android.content.Intent;
import android.net.Uri;

public class MediaScanThread2 extends Thread {

    public final AlbumPickerFragment host;

    public MediaScanThread2(AlbumPickerFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Nothing runs if the host activity is finishing or the capture file does not exist.
        if (AlbumPickerFragment.getHostActivity(host).isFinishing()) {
            return;
        }
        if (AlbumPickerFragment.getCaptureFile(host).exists()) {
            try {
                // The file is scanned through the picture presenter and also announced with a
                // MEDIA_SCANNER_SCAN_FILE broadcast. Any exception is printed and dropped, ending
                // the thread.
                AlbumPickerFragment.getPicturePresenter(host).scanFile(AlbumPickerFragment.getHostActivity(host), AlbumPickerFragment.getCaptureFileName(host), AlbumPickerFragment.getCaptureFile(host).getAbsolutePath());
                AlbumPickerFragment.getHostActivity(host).sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(AlbumPickerFragment.getCaptureFile(host))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
