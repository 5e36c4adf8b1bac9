/*
 * Confirm handler for a dialog: whichever button index is passed, it resumes the downloader's
 * download with the text captured at construction.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final SubscriptDownloader owner;
    public final String text;

    public ConfirmClickListener(SubscriptDownloader owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SubscriptDownloader.resumeDownload(owner, text);
    }
}
