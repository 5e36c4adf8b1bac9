/*
 * Button listener built with a DownloadSubjectHandler; a click on any button simply dismisses the
 * dialog.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    private final DownloadSubjectHandler owner;

    DialogDismissListener2(DownloadSubjectHandler downloadSubjectHandler) {
        owner = downloadSubjectHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
