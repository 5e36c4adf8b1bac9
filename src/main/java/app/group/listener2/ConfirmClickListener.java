/*
 * Confirms leaving a group from a dialog: the member either quits or dismisses the whole group.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final GroupProfileFragment2 host;

    public ConfirmClickListener(GroupProfileFragment2 host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismissal runs only when auth data exists and its dismiss flag is exactly 1; null auth
        // or any other flag value quits instead.
        if (GroupProfileFragment2.getGroupAuth2(this.host) == null || GroupProfileFragment2.getGroupAuth2(this.host).getDismiss() != 1) {
            GroupProfileFragment2.runQuitGroup(this.host);
        } else {
            GroupProfileFragment2.runDismissGroup(this.host);
        }
    }


}
