/*
 * OK-button handler for the dialog built by NotifyDialogRunnable. It builds the target intent for
 * that dialog's message with buildIntent and starts it from the dialog's activity.
 */
package app.push;

import android.content.DialogInterface;
import android.content.Intent;

public class DialogClickListener implements DialogInterface.OnClickListener {

    public final NotifyDialogRunnable owner;

    public DialogClickListener(NotifyDialogRunnable notifyDialogRunnable) {
        owner = notifyDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = PushMessageHandler.buildIntent(owner.activity, owner.profile);
        // Null is normal here for message types that start their own request or open nothing.
        if (null != intent) {
            owner.activity.startActivity(intent);
        }
    }

}
