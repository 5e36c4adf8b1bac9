/*
 * When the background work finishes, builds the conversation list from the held conversations and
 * extras and posts it to the LiveData. The data argument is ignored, and nothing happens when the
 * LiveData is null.
 */
package app.chat.group;

import android.arch.lifecycle.MutableLiveData;

import java.util.List;

import app.common.task.BaseAsyncTask;

public class LiveDataPostTask extends BaseAsyncTask {
    public final ConversationManager manager;
    public final MutableLiveData liveData;
    public final List conversations;
    public final List extra;

    public LiveDataPostTask(ConversationManager manager, MutableLiveData liveData, List conversations, List extra) {
        this.manager = manager;
        this.liveData = liveData;
        this.conversations = conversations;
        this.extra = extra;
    }

    @Override
    public void onPostExecute(Object data) {
        if (this.liveData != null) {
            List result = ConversationManager.buildList(this.manager, this.conversations, null, this.extra);
            this.liveData.postValue(result);
        }
    }
}
