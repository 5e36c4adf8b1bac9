/*
 * Handles the group confirmation dialog by either dismissing or quitting the group, depending on
 * the group auth held by the fragment.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final GroupProfileFragment host;

    public ConfirmDialogListener(GroupProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismiss runs only when an auth object exists and its getDismiss() equals 1. A missing
        // auth or any other value falls back to quitting. The clicked button index is ignored.
        if (GroupProfileFragment.getGroupAuthOf(this.host) == null || GroupProfileFragment.getGroupAuthOf(this.host).getDismiss() != 1) {
            GroupProfileFragment.invokeQuitGroup(this.host);
        } else {
            GroupProfileFragment.invokeDismissGroup(this.host);
        }
    }
}
