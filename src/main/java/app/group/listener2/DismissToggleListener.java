/*
 * Dialog button handler that either leaves or dissolves a group, through the fragment owned by the
 * quit-click listener. The group is dissolved only when the fragment's dismiss config exists and
 * its value is 1; a null config, or a value such as 0 or 2, leads to quitting.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DismissToggleListener implements DialogInterface.OnClickListener {
    public final QuitGroupClickListener owner;

    public DismissToggleListener(QuitGroupClickListener qgcl) {
        this.owner = qgcl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (GroupFragment.getDismissConfig(this.owner.owner) == null
                || GroupFragment.getDismissConfig(this.owner.owner).getDismiss() != 1) {
            GroupFragment.quitGroup(this.owner.owner);
        } else {
            GroupFragment.dismissGroup(this.owner.owner);
        }
    }
}
