/*
 * Async task completion step that saves its integer result under cancel_client_state and then
 * passes the same result to an optional TaskCallback.
 */
package app.push;

import android.content.Context;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

public class CancelClientStateTask extends BaseAsyncTask {

    public final PushManager2 notifier;
    public final Context context;
    public final TaskCallback callback;

    public CancelClientStateTask(PushManager2 notifier, Context context, TaskCallback callback) {
        this.notifier = notifier;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object o) {
        int state = (Integer) o;

        PushPrefs.putIntPref(context, "cancel_client_state", state);

        // The callback runs only after the preference is written, so it sees the new state. A null
        // callback means there is no follow-up.
        if (callback != null) {
            callback.onPostExecute(o);
        }
    }
}
