/*
 * Background task that, when it finishes, posts a ConversationChangedEvent on the default EventBus
 * so subscribers know the conversations changed; the result object passed to onPostExecute is
 * ignored.
 */
package app.chat.group;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.ConversationChangedEvent;
import app.common.task.BaseAsyncTask;

public class ChatRefreshTask extends BaseAsyncTask {
    public final ConversationManager mInstance;

    public ChatRefreshTask(ConversationManager conversationManager) {
        this.mInstance = conversationManager;
    }

    @Override // app.common.task.BaseAsyncTask
    public void onPostExecute(Object obj) {
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
