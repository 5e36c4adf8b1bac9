/*
 * Dialog button handler that dismisses the dialog whose button was clicked and does nothing else.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DismissClickListener3 implements DialogInterface.OnClickListener {
    public final MissionListFragment owner;

    public DismissClickListener3(MissionListFragment handler) {
        owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
