/*
 * Copies the fragment's camera file with FileSaver, then broadcasts a media-scanner request for
 * that file so the media store can pick it up.
 */
package app.note.detail;

import android.content.Intent;
import android.net.Uri;

import app.attachment.media.FileSaver;

public class SaveAndScanRunnable implements Runnable {
    public final NoteEditFragment fragment;

    public SaveAndScanRunnable(NoteEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Does nothing when there is no camera file or the file no longer exists.
        if (NoteEditFragment.getCameraFile(fragment) == null || !NoteEditFragment.getCameraFile(fragment).exists()) return;
        try {
            new FileSaver().save(NoteEditFragment.getSaveContext(fragment), NoteEditFragment.getCameraFile(fragment).getName(), NoteEditFragment.getCameraFile(fragment).getAbsolutePath());
            NoteEditFragment.getHostContext(fragment).sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(NoteEditFragment.getCameraFile(fragment))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
