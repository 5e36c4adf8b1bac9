/*
 * Hands a received file to FileSaver.saveFile with its name and absolute path, then broadcasts
 * ACTION_MEDIA_SCANNER_SCAN_FILE with the file's Uri so the media scanner picks it up.
 */
package app.chat.group2;

import android.content.Intent;
import android.net.Uri;

import app.attachment.media.FileSaver;

import com.elnoren.mobile.chat.ui.ChattingActivity;

import java.io.File;

public class MediaScanRunnable implements Runnable {
    public final ChattingActivity activity;
    public final File file;

    public MediaScanRunnable(ChattingActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        // A null or missing file is skipped without any action.
        if (file != null && file.exists()) {
            Intent intent;
            try {
                FileSaver fileSaver = new FileSaver();
                fileSaver.saveFile(activity, file.getName(), file.getAbsolutePath());
                Uri uri = Uri.fromFile(file);
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                activity.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
