/*
 * Dialog button handler that only dismisses its dialog, with no other effect.
 */
package app.meeting.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
