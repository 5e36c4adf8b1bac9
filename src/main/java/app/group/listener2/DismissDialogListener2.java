/*
 * Dialog button handler that dismisses the custom dialog captured at construction, not the dialog
 * handed to the click.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public final TopicListFragment2 owner;
    public final CustomDialog dialog;

    public DismissDialogListener2(TopicListFragment2 owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field this.dialog is used here. The parameter with the same name is shadowed and has
        // no effect.
        this.dialog.dismiss();
    }
}
