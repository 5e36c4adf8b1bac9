/*
 * AsyncTask that runs the given Runnable on its background thread and returns nothing, keeping
 * that work off the UI thread.
 */
package app.chat.group;

import android.os.AsyncTask;

public class RunOnBackgroundTask extends AsyncTask<Void, Void, Void> {
    public final ChatMessageList list;
    public final Runnable task;

    public RunOnBackgroundTask(ChatMessageList list, Runnable task) {
        this.list = list;
        this.task = task;
    }

    @Override
    public Void doInBackground(Void... params) {
        task.run();
        return null;
    }
}
