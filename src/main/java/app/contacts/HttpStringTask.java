/*
 * AsyncTask that requests a URL through NetworkUtils2.requestString in the background and passes
 * the returned string to an optional callback, which also gets onPreExecute first.
 */
package app.contacts;

import android.os.AsyncTask;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

// 获取原始的Http Response字符串
public class HttpStringTask extends AsyncTask<Object, Integer, String> {

    /**
     * Set before execute; when null, the result is dropped and no hook runs.
     */
    public TaskCallback callback = null;

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(String result) {
        if (callback != null)
            callback.onPostExecute(result);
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
    public String doInBackground(Object... params) {
        // The first parameter's toString() is the URL, so execute needs at least one non-null
        // argument.
        String url = params[0].toString();
        if (params.length == 1) {
            return NetworkUtils2.requestString(url);
        } else {
            return NetworkUtils2.requestString(url);
        }
    }
}
