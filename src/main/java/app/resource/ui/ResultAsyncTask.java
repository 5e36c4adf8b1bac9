/*
 * Background request whose outcome is a one-entry map from result code to message. doInBackground
 * fetches the URL in params[0] through NetworkUtils2, honouring ignoreCache, and parses the JSON
 * reply. The callback receives the pre and post events and is dropped after delivery.
 */
package app.resource.ui;

import android.util.SparseArray;

import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.NetworkUtils2;
import app.common.task.TaskCallback;

@NBSInstrumented
public class ResultAsyncTask extends MyAsyncTask<String, Void, SparseArray<String>> {
    public boolean ignoreCache;
    public TaskCallback callback;

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    @Override
    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (callback != null)
            callback.onPreExecute();
    }

    @Override
    public SparseArray<String> doInBackground(String... params) {
        // Only params[0] is used.
        if (params == null) {
            throw new NullPointerException("params must not be null ... ");
        }
        SparseArray<String> array = null;
        String body = NetworkUtils2.request(params[0], ignoreCache);
        // A null body makes the task return null, so the callback gets null when nothing was
        // fetched.
        if (body != null) {
            array = new SparseArray<>();
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(body);
                // A missing "result" counts as 0. Code 1 takes "msg" and any other code takes
                // "errorMsg"; for example {"result":0,"errorMsg":"x"} gives {0:"x"}.
                int result = jsonObject.optInt("result", 0);
                String msg = result == 1 ? jsonObject.optString("msg") : jsonObject.optString("errorMsg");
                array.put(result, msg);
            } catch (JSONException e) {
                // On bad JSON the array is returned empty but non-null.
                e.printStackTrace();
            }
        }
        return array;
    }

    @Override
    public void onPostExecute(SparseArray<String> result) {
        if (callback != null)
            callback.onPostExecute(result);
        // Clearing the callback after delivery means the task no longer holds a reference to it.
        callback = null;
    }
}
