/*
 * Handles the confirm button of a download dialog: it turns on auto-download on the
 * ChapterAdapter2 and starts the download the dialog was raised for.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final DownloadConfirmListener2 listener;

    public ConfirmClickListener(DownloadConfirmListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ChapterAdapter2.setAutoDownload(listener.owner, true);
        // Knowledge item and callback come from the DownloadConfirmListener2 that opened the
        // dialog.
        ChapterAdapter2.startDownload(listener.owner, listener.knowledge, listener.callback);
    }
}
