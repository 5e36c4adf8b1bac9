/*
 * Closes the dialog on click, then asks the group profile fragment to reload its group
 * information.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DialogDismissListener7 implements DialogInterface.OnClickListener {
    public final GroupProfileFragment owner;

    public DialogDismissListener7(GroupProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        GroupProfileFragment.invokeRefreshGroupInfo(owner);
    }
}
