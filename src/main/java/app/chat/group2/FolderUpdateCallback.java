/*
 * Completion step after a folder change: while the fragment is still live, it first closes any
 * swiped-open row, so no stale button stays open over the reloaded list.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

/**
 * After a folder of the conversation list changed on the server (marked read or deleted), closes
 * the swiped row and reloads the list.
 */
public class FolderUpdateCallback extends BaseAsyncTask {
    public final ConversationFragment owner;

    public FolderUpdateCallback(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        if (owner.isFinishing()) {
            return;
        }
        owner.listView.closeOpenedItems();
        owner.reloadWithKeyword();
    }
}
