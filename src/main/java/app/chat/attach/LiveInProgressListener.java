/*
 * Dismisses the dialog AttachmentClickHandler shows when the current account's own stream is
 * already live, taking no further action.
 */
package app.chat.attach;

import android.content.DialogInterface;

public class LiveInProgressListener implements DialogInterface.OnClickListener{

    public final AttachmentClickHandler handler;

    public LiveInProgressListener(AttachmentClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
