/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed, and
 * takes no other action.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class DismissDialogListener5 implements DialogInterface.OnClickListener {
    public final MemberActionDialog.ActionCallback host;

    public DismissDialogListener5(MemberActionDialog.ActionCallback callback) {
        host = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
