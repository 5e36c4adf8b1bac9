/*
 * Dialog button handler with an empty onClick; the stored fragment is never read.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class NoopDialogListener implements DialogInterface.OnClickListener {

    public final GroupManageFragment fragment;

    public NoopDialogListener(GroupManageFragment groupManageFragment) {
        fragment = groupManageFragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
