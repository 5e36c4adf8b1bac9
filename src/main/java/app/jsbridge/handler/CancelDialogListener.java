/*
 * A dialog click listener that only dismisses the dialog it was clicked in. The download handler
 * it keeps is never read in this class.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final DownloadSubjectHandler owner;

    public CancelDialogListener(DownloadSubjectHandler downloadSubjectHandler) {
        this.owner = downloadSubjectHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
