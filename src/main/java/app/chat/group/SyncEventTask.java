/*
 * After the background work, announces the outcome of a contact add on the default EventBus,
 * choosing the event by the added flag fixed at construction. It then forwards the result to the
 * optional callback.
 */
package app.chat.group;

import org.greenrobot.eventbus.EventBus;

import app.chat.info.event.ContactAddFailedEvent;
import app.chat.info.event.ContactAddedEvent;
import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

public class SyncEventTask extends BaseAsyncTask {

    public final ConversationManager manager;
    public final boolean added;
    public final TaskCallback callback;

    public SyncEventTask(ConversationManager manager, boolean added, TaskCallback callback) {
        this.manager = manager;
        this.added = added;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result posts no event, and the callback is not called either.
        if (result == null) {
            return;
        }
        if (this.added) {
            EventBus.getDefault().post(new ContactAddedEvent());
        } else {
            EventBus.getDefault().post(new ContactAddFailedEvent());
        }
        if (this.callback != null) {
            this.callback.onPostExecute(result);
        }
    }
}
