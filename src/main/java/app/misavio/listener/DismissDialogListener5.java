/*
 * Dialog button handler that only dismisses the dialog it is attached to, whatever button was
 * pressed; the stored host plays no part.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DismissDialogListener5 implements DialogInterface.OnClickListener {
    public final ClassMissionListFragment.ListFooterCallback host;

    public DismissDialogListener5(ClassMissionListFragment.ListFooterCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
