package app.group.listener2;

import android.content.Context;

import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches an unread count (praises received) from the given URL and hands it to the callback:
 * result 1 gives onSuccess with the "count" field, anything else onError with the server message.
 */
@NBSInstrumented
public class UnreadCountTask extends MyAsyncTask<Void, Void, String> {
    public final String url;
    public final Context context;
    public UnreadCountCallback callback;

    public UnreadCountTask(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void setCallback(UnreadCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public String doInBackground(Void... params) {
        return NetworkUtils2.httpGet(url);
    }

    @Override
    public void onPostExecute(String response) {
        if (callback == null) {
            return;
        }
        if (StringUtils3.isEmpty(response)) {
            callback.onError(null);
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(response);
            if (json.optInt("result") == 1) {
                callback.onSuccess(json.optInt("count"));
            } else {
                callback.onError(json.optString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    public interface UnreadCountCallback {
        void onStart();

        void onSuccess(int count);

        void onError(String errorMsg);
    }
}
