/*
 * Handles the confirm button of a topic delete dialog. Any press asks TopicListFragment2 to delete
 * the topic held by its TopicDeleteClickListener, using that listener's owner.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.content.DialogInterface;

public class DialogConfirmListener3 implements DialogInterface.OnClickListener {
    public final TopicDeleteClickListener deleteListener;

    public DialogConfirmListener3(TopicDeleteClickListener topicDeleteClickListener) {
        this.deleteListener = topicDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is not checked, so whichever button this handler is bound to triggers
        // the delete.
        TopicListFragment2.accessDeleteTopic(this.deleteListener.owner, this.deleteListener.topic);
    }
}
