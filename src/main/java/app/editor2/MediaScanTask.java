/*
 * Runnable that passes an existing file's name and path to FileSaver with the host activity, then
 * broadcasts a media-scanner request for that file.
 */
package app.editor2;

import android.content.Intent;
import android.net.Uri;

import app.attachment.media.FileSaver;

import java.io.File;

public class MediaScanTask implements Runnable {

    public final EditorFragment editor;
    public final File file;

    public MediaScanTask(EditorFragment editor, File file) {
        this.editor = editor;
        this.file = file;
    }

    @Override
    public void run() {

        // A null or missing file returns quietly, with no save and no broadcast.
        if (file == null || !file.exists()) {
            return;
        }

        // Any exception is only printed; if saving throws, the scan broadcast is skipped.
        try {
            new FileSaver().saveFile(EditorFragment.getHostActivityThird(editor), file.getName(), file.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            EditorFragment.getHostActivity(editor).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
