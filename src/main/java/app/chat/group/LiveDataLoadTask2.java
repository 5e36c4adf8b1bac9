/*
 * When the background work finishes, rebuilds the conversation list from the held conversations
 * and posts it to the LiveData. It then loads the extras gathered during that build, with a
 * LiveDataLoadTask wrapping this task as the follow-up.
 */
package app.chat.group;

import android.arch.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import app.common.task.BaseAsyncTask;

public class LiveDataLoadTask2 extends BaseAsyncTask {
    public final ConversationManager manager;
    public final MutableLiveData liveData;
    public final List conversations;
    public final List extra;

    public LiveDataLoadTask2(ConversationManager manager, MutableLiveData liveData, List conversations, List extra) {
        this.manager = manager;
        this.liveData = liveData;
        this.conversations = conversations;
        this.extra = extra;
    }

    @Override
    public void onPostExecute(Object data) {
        // With no LiveData, nothing is built or loaded.
        if (this.liveData != null) {
            // buildList fills this fresh list with the extras to load; the extra field is not
            // consulted here.
            List tmpExtra = new ArrayList();
            List result = ConversationManager.buildList(this.manager, this.conversations, null, tmpExtra);
            this.liveData.postValue(result);
            ConversationManager.loadExtras(this.manager, tmpExtra, true, new LiveDataLoadTask(this));
        }
    }
}
