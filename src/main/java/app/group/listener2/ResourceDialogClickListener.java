/*
 * Dialog button listener that asks GroupResourceActivity to confirm deleting resources. It ignores
 * the dialog and the button index, so it acts the same for any button it is attached to.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

public class ResourceDialogClickListener implements DialogInterface.OnClickListener {

    public final GroupResourceActivity activity;

    public ResourceDialogClickListener(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        GroupResourceActivity.confirmDeleteResources(this.activity);
    }
}
