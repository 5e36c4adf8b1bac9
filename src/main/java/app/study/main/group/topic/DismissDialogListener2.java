package app.study.main.group.topic;

import android.content.DialogInterface;
import app.common.dialog.CustomDialog;

/**
 * "No" in the add-member dialog of the topic list: closes the dialog.
 */
public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public final TopicListFragment2 owner;
    public final CustomDialog dialog;

    public DismissDialogListener2(TopicListFragment2 owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
