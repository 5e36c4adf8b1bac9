/*
 * Dialog button handler that passes the held ForwardActivity to its static clearForward method; it
 * ignores which button was pressed and leaves dismissal to the dialog.
 */
package app.chat.forward;

import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardActivity;

public class ClearForwardListener implements DialogInterface.OnClickListener {

    public final ForwardActivity activity;

    public ClearForwardListener(ForwardActivity forwardActivity) {
        this.activity = forwardActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ForwardActivity.clearForward(activity);
    }
}
