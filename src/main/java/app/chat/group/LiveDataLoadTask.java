/*
 * Async task whose completion step reloads all conversations through ConversationManager and posts
 * them to the holder's LiveData.
 */
package app.chat.group;

import java.util.List;

import app.common.task.BaseAsyncTask;

public class LiveDataLoadTask extends BaseAsyncTask {

    public final LiveDataLoadTask2 holder;

    public LiveDataLoadTask(LiveDataLoadTask2 task) {
        this.holder = task;
    }

    @Override
    public void onPostExecute(Object o) {
        // Without a LiveData there is nowhere to deliver the result, so nothing is loaded.
        if (holder.liveData != null) {
            List group = ConversationManager.loadConversations(holder.manager, null, null, true);
            holder.liveData.postValue(group);
        }
    }
}
