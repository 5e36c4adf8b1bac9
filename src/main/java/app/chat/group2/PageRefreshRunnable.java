/*
 * When run, asks the group loader of the ConversationListFragment held by the given
 * ConversationLoadTask2 to refresh its data, with the arguments true and null.
 */
package app.chat.group2;

import app.core.mobile.chat.group.ConversationListFragment;

public class PageRefreshRunnable implements Runnable {

    public final ConversationLoadTask2 holder;

    public PageRefreshRunnable(ConversationLoadTask2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ConversationListFragment.getGroupLoader(holder.host).refreshData(true, null);
    }
}
