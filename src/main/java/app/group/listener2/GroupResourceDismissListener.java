/*
 * Dialog button handler that closes the dialog and then asks the group resource activity's
 * presenter to reload, without deleting anything.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

public class GroupResourceDismissListener implements DialogInterface.OnClickListener {
    public final GroupResourceActivity activity;

    public GroupResourceDismissListener(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GroupResourceActivity.getPresenter(activity).reload();
    }
}
