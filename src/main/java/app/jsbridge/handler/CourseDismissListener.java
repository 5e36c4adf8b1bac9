/*
 * Dialog button listener that closes the dialog it was clicked on and takes no other action.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class CourseDismissListener implements DialogInterface.OnClickListener {
    public final BookDownloadCommand owner;

    public CourseDismissListener(BookDownloadCommand owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
