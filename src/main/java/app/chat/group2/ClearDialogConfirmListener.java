package app.chat.group2;

import android.content.DialogInterface;

public class ClearDialogConfirmListener implements DialogInterface.OnClickListener {

    public final GroupManageFragment fragment;

    /**
     * Instantiates a new Clear dialog confirm listener.
     *
     * @param groupManageFragment the owning fragment
     */
    public ClearDialogConfirmListener(GroupManageFragment groupManageFragment) {
        fragment = groupManageFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for whichever button has this listener attached. The which argument is ignored.
        fragment.loadGroupData();
    }

}
