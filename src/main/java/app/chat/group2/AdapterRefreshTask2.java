/*
 * Refreshes the conversation fragment's list: when the task finishes, the UI-thread callback tells
 * the adapter its data changed, so visible rows redraw.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

public class AdapterRefreshTask2 extends BaseAsyncTask{
    public final ConversationFragment owner;

    public AdapterRefreshTask2(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        owner.adapter.notifyDataSetChanged();
    }
}
