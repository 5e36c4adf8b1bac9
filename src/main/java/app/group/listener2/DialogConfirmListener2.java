/*
 * Dialog button listener that runs the fragment's confirm action through
 * TopicDetailFragment.runConfirm, whichever dialog or button fired it.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DialogConfirmListener2 implements DialogInterface.OnClickListener {
	public final TopicDetailFragment owner;

    public DialogConfirmListener2(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicDetailFragment.runConfirm(owner);
    }
}
