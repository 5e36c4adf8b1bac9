/*
 * Dialog button handler that deletes the single topic check captured at construction; the reported
 * button index is ignored.
 */
package app.group.topic.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.group.topic.TopicCheck;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener{

    public final TopicCheck check;
    public final TopicCheckListFragment owner;

    public ConfirmDeleteListener(TopicCheckListFragment owner,TopicCheck check) {
        this.owner = owner;
        this.check = check;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        TopicCheckListFragment.deleteCheck(owner,check);

    }
}
