/*
 * Dialog button handler that only dismisses the dialog passed in, whichever button fired; the host
 * fragment is not consulted.
 */
package app.login.avatar;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final MemberManageFragment host;

    public DismissDialogListener(MemberManageFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
