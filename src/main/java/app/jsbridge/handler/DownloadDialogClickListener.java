/*
 * Dialog click listener that starts downloading fileUrl as fileName into savePath through the
 * owning DownloadHandler. The button index is not checked, so any button it is attached to starts
 * the download.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final DownloadHandler owner;
    public final String fileUrl;
    public final String fileName;
    public final String savePath;

    public DownloadDialogClickListener(DownloadHandler owner, String fileUrl, String fileName, String savePath) {
        this.owner = owner;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.savePath = savePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadHandler.startDownload(owner, fileUrl, fileName, savePath);
    }
}
