/*
 * Dialog button handler that starts deleting the topic through the fragment's static
 * runDeleteTopic; it does not check which button was pressed.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DialogConfirmListener5 implements DialogInterface.OnClickListener {


    public final TopicDetailFragment owner;

    public DialogConfirmListener5(TopicDetailFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicDetailFragment.runDeleteTopic(owner);
    }
}
