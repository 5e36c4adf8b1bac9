/*
 * Completion step of the conversation sync: unless the fragment is finishing, it stops the list's
 * refresh indicator and reloads the list with the current search keyword.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

/**
 * Ends the pull-to-refresh of the conversation list once the chat conversations are synced,
 * and shows the rebuilt list.
 */
public class ConversationSyncCallback extends BaseAsyncTask {
    public final ConversationFragment owner;

    public ConversationSyncCallback(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        if (owner.isFinishing()) {
            return;
        }
        owner.listView.onRefreshComplete();
        owner.reloadWithKeyword();
    }
}
