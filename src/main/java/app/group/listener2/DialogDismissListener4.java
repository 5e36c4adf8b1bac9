/*
 * Closes a custom dialog when one of its buttons is pressed; the topic-list fragment is held but
 * is not used by the click.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener4 implements DialogInterface.OnClickListener {

    public final CustomDialog dialog;

    public final TopicListFragment2 fragment;

    public DialogDismissListener4(TopicListFragment2 topicListFragment, CustomDialog customDialog) {
        this.fragment = topicListFragment;
        this.dialog = customDialog;
    }

    /**
     * The dialog given to the constructor is closed rather than the interface argument, whichever
     * button fires.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
