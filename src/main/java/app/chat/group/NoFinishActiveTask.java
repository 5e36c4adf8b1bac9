/*
 * Requests the count of unfinished activities off the main thread, using a URL built from the
 * context and parameter. It parses the JSON with the shared Gson into a NoFinishActiveInfo and
 * passes the result, or null, to the callback on the main thread.
 */
package app.chat.group;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.urls.ReaderUrls;
import app.common.util.NetworkUtils2;
import ui.popup.GsonHelper;
import app.common.task.TaskCallback;

import com.elnoren.mobile.chat.NoFinishActiveInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoFinishActiveTask extends AsyncTask<Void, Void, NoFinishActiveInfo> {
    public final LiveStatusManager owner;
    public final Context context;
    public final String param;
    public final TaskCallback callback;

    public NoFinishActiveTask(LiveStatusManager owner, Context context, String param, TaskCallback callback) {
        this.owner = owner;
        this.context = context;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public NoFinishActiveInfo doInBackground(Void... voids) {
        String url = ReaderUrls.buildNoFinishActiveCountUrl(context, param);
        String json = NetworkUtils2.fetchText(url);
        // A null or empty response returns null before parsing.
        if (TextUtils.isEmpty(json)) return null;
        NoFinishActiveInfo result = null;
        try {
            Gson gson = GsonHelper.getGson();
            // Parsing goes through an instrumentation wrapper around the shared Gson. A
            // JsonSyntaxException is logged and leaves the result null.
            if (gson instanceof Gson) {
                result = NBSGsonInstrumentation.fromJson(gson, json, NoFinishActiveInfo.class);
            } else {
                result = gson.fromJson(json, NoFinishActiveInfo.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(NoFinishActiveInfo result) {
        // The callback may be absent. When present, it also receives null after a failed fetch or
        // parse.
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
