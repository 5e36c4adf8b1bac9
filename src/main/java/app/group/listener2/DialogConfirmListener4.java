/*
 * Confirm handler that, for whichever dialog button is pressed, has the owning topic body fragment
 * send its delete-topic request.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DialogConfirmListener4 implements DialogInterface.OnClickListener {
    public final TopicBodyFragment.TopicBodyActionListener owner;

    public DialogConfirmListener4(TopicBodyFragment.TopicBodyActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button of the dialog triggers deletion.
        TopicBodyFragment.deleteTopicRequest(owner.fragment);
    }
}
