/*
 * Dialog button handler that dismisses the dialog and then finishes the ForwardActivity it was
 * built with, whichever button was pressed.
 */
package app.chat.forward;

import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardActivity;

public class ActivityFinishListener implements DialogInterface.OnClickListener {

    public final ForwardActivity activity;

    public ActivityFinishListener(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
