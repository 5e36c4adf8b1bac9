/*
 * Dialog button listener that only dismisses its dialog, whichever button index arrives, and
 * starts no other work.
 */
package app.chat.group;

import android.content.DialogInterface;

/**
 * The cancel button of the mobile-data warning before a video upload: closes the dialog and
 * uploads nothing.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final VideoManager manager;

    public DismissDialogListener(VideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // No other call follows, so no upload begins.
        dialogInterface.dismiss();
    }
}
