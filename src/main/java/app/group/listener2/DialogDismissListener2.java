/*
 * Dialog button handler that asks the topic list fragment to start creating a group chat and then
 * closes the dialog.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.content.DialogInterface;

public class DialogDismissListener2 implements DialogInterface.OnClickListener {

    public final TopicListFragment2 owner;

    public DialogDismissListener2(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so any button wired to this both triggers the create
        // step and dismisses.
        TopicListFragment2.callCreateGroupChat(owner);
        dialog.dismiss();
    }
}
