/*
 * Dismisses the dialog AttachmentClickHandler shows when a mode 1 course belongs to the current
 * account, with no further action.
 */
package app.chat.attach;

import android.content.DialogInterface;

public class OtherDeviceLiveListener implements DialogInterface.OnClickListener{

    public final AttachmentClickHandler handler;

    public OtherDeviceLiveListener(AttachmentClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
