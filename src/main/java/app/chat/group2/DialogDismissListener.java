package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final ConversationListFragment owner;

    public DialogDismissListener(final ConversationListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationListFragment.getCancelListView(owner).closeMenu();
    }
}
