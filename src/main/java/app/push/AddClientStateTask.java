/*
 * Async task completion step that stores the integer state it receives under the add_client_state
 * preference key.
 */
package app.push;

import android.content.Context;

import app.common.task.BaseAsyncTask;

public class AddClientStateTask extends BaseAsyncTask {

    public final PushManager2 notifier;
    public final Context context;

    public AddClientStateTask(PushManager2 notifier, Context context) {
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    public void onPostExecute(Object o) {
        // The result must be a non-null Integer, or the cast or the unboxing fails.
        int state = (Integer) o;

        PushPrefs.putIntPref(context, "add_client_state", state);
    }
}
