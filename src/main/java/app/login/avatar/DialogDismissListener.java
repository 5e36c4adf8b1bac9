/*
 * Button handler that dismisses the CustomDialog captured at construction.
 */
package app.login.avatar;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final MemberManageFragment host;
    public final CustomDialog dialog;

    public DialogDismissListener(MemberManageFragment host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The this prefix matters because the parameter named dialog shadows the field; without
        // it, the passed DialogInterface would be dismissed instead.
        this.dialog.dismiss();
    }
}
