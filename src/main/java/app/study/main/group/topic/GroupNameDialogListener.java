package app.study.main.group.topic;

import android.content.DialogInterface;

/**
 * "Add members" in the dialog after the group chat was made: opens that chat, where members are
 * added.
 */
public class GroupNameDialogListener implements DialogInterface.OnClickListener {

    public final TopicListFragment2 owner;
    public final String groupChatId;

    public GroupNameDialogListener(TopicListFragment2 owner, String groupChatId) {
        this.owner = owner;
        this.groupChatId = groupChatId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TopicListFragment2.accessOpenGroupChat(owner, groupChatId);
    }
}
