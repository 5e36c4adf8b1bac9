/*
 * Connects the pull-to-refresh list's refresh event to the fragment's conversation sync; this
 * listener itself never stops the refresh indicator.
 */
package app.chat.group2;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * Pulling the conversation list down syncs the conversations again.
 */
public class ConversationRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final ConversationFragment owner;

    public ConversationRefreshListener(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ConversationFragment.syncConversationsFor(owner);
    }
}
