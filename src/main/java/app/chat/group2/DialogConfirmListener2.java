/*
 * Dialog button handler that closes the dialog, then asks the MemberActionDialog's launcher to
 * start the next step from the dialog's activity with the stored target name, the value 4 and the
 * member's getNameTwo result.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    public final MemberActionDialog.ActionCallback owner;
    public final String targetName;

    public DialogConfirmListener2(MemberActionDialog.ActionCallback owner, String targetName) {
        this.owner = owner;
        this.targetName = targetName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MemberActionDialog.getLauncher(owner.dialog).launch(owner.dialog.getActivity(), targetName, 4, owner.member.getNameTwo());
    }

}
