/*
 * Confirms the forward dialog: whichever button fires this listener, it calls
 * ForwardActivity.handleDialogConfirm with the stored activity.
 */
package app.chat.forward;

import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardActivity;

public class ForwardDialogListener implements android.content.DialogInterface.OnClickListener {
    public final ForwardActivity activity;

    public ForwardDialogListener(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ForwardActivity.handleDialogConfirm(activity);
    }
}
