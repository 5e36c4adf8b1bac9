package app.core.main.group.topiclist;

import android.content.DialogInterface;
import app.study.main.group.topic.TopicListFragment2;

/**
 * Confirms the group chat that needs the invitees' consent: closes the dialog and sends the chat.
 */
public class DialogDismissListener2 implements DialogInterface.OnClickListener {

    public final TopicListFragment2 owner;

    public DialogDismissListener2(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TopicListFragment2.callCreateGroupChat(owner);
    }
}
