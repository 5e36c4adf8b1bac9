/*
 * Click handler that ignores the tapped view and calls ConversationListFragment.onListClick with
 * the fragment it was built with.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

import android.view.View;

public class ConversationListClickListener implements View.OnClickListener {
    public final ConversationListFragment owner;

    public ConversationListClickListener(ConversationListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConversationListFragment.onListClick(owner);
    }
}
