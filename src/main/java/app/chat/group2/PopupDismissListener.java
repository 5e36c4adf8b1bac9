/*
 * When the dialog is dismissed and the fragment has no pending silent change, the silent switch is
 * set back to checked.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class PopupDismissListener implements DialogInterface.OnDismissListener {

    public final GroupManageFragment fragment;

    public PopupDismissListener(GroupManageFragment groupManageFragment) {
        fragment = groupManageFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!GroupManageFragment.isPendingSilentChange(fragment)) {
            GroupManageFragment.getSilentSwitch(fragment).setChecked(true);
        }

    }
}
