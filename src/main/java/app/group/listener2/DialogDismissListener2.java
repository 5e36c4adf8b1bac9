package app.group.listener2;

import android.content.DialogInterface;

/**
 * Runs the fragment's confirm step and then dismisses the dialog.
 */
public class DialogDismissListener2 implements DialogInterface.OnClickListener {

    public final TopicListFragment owner;

    public DialogDismissListener2(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        TopicListFragment.onDialogConfirmed(owner);
        dialog.dismiss();
    }
}
