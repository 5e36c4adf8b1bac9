/*
 * An AsyncTask that calls NetworkUtils2.get on a background thread. It reports the start and the
 * result to an optional TaskCallback on the main thread.
 */
package app.mobile.module.weldalio;

import android.os.AsyncTask;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

/**
 * Fetches the text at the first url off the main thread and hands the reply to its callback on the
 * main thread.
 */
public class DataFetchThread extends AsyncTask<String, Object, String> {

    private TaskCallback callback;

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
    protected String doInBackground(String... urls) {
        // Only urls[0] is fetched, so execute needs at least one url; any others are ignored.
        return NetworkUtils2.get(urls[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
