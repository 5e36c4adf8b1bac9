/*
 * Dialog button listener for GroupMemberFragment that only dismisses the dialog it is attached to
 * and leaves the fragment untouched.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class DialogDismissListener3 implements DialogInterface.OnClickListener {

    public final GroupMemberFragment host;

    public DialogDismissListener3(GroupMemberFragment host)
    {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
