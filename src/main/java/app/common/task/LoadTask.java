/*
 * Runs the SaveTask on AsyncTask's background thread and brackets it with the TaskCallback's
 * onPreExecute and onPostExecute on the main thread. Both setters must be called before execute;
 * either may stay null, and its step is then skipped.
 */
package app.common.task;

import android.os.AsyncTask;

/**
 * Runs a piece of work off the main thread and reports its steps to a callback on the main
 * thread: before it starts and once it is done.
 */
public class LoadTask extends AsyncTask<Void, Object, Object> {

    private SaveTask task;
    private TaskCallback callback;

    public void setTask(SaveTask task) {
        this.task = task;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        if (task != null) {
            task.run();
        }
        // The work returns nothing, so onPostExecute always receives null.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }

    /**
     * The work, run on the background thread.
     */
    public interface SaveTask {
        void run();
    }
}
