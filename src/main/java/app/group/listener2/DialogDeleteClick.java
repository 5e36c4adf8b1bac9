/*
 * Dialog button handler for GroupProfileFragment2. It dismisses the dialog and then asks the
 * fragment to refresh its header, whichever button index was passed.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DialogDeleteClick implements DialogInterface.OnClickListener {
    public final GroupProfileFragment2 owner;

    public DialogDeleteClick(GroupProfileFragment2 groupProfileFragment2) {
        this.owner = groupProfileFragment2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GroupProfileFragment2.runRefreshHeader(owner);
    }

}
