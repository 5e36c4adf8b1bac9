/*
 * A dialog click listener whose only effect is dismissing the clicked dialog. onClick never uses
 * the stored download handler.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final DownloadSubjectHandler owner;

    public DismissDialogListener(DownloadSubjectHandler downloadSubjectHandler) {
        this.owner = downloadSubjectHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
