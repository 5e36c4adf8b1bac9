/*
 * AsyncTask that downloads the URL given as its first parameter with NetworkUtils2.get and
 * forwards lifecycle events to an optional TaskCallback. The callback should be set before
 * execute. On the UI thread it receives onPreExecute, the first progress value and the downloaded
 * string. After that, the result is recorded with CommitLogger, and an empty string is recorded
 * when the result is empty.
 */
package app.note;

import android.os.AsyncTask;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.video.util.CommitLogger;

public class NoteContentTask extends AsyncTask<String, Integer, String> {
    public TaskCallback callback = null;

    @Override
    public String doInBackground(String... params) {
        // execute must be given at least one string; only the first is read.
        return NetworkUtils2.get(params[0]);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (callback != null) {
            callback.onUpdateProgress(values[0]);
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
        if (!StringUtils2.isEmpty(result)) {
            CommitLogger.record(result);
        } else {
            CommitLogger.record("");
        }
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }
}
