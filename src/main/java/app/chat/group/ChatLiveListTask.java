/*
 * Fetches the currently live sessions for one request parameter off the main thread and parses the
 * JSON with the shared Gson into a ChatLiveList. The result, or null, goes to the callback on the
 * main thread.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.urls.ReaderUrls;
import app.common.util.NetworkUtils2;
import ui.popup.GsonHelper;
import app.common.task.TaskCallback;

import com.elnoren.mobile.chat.ChatLiveList;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatLiveListTask extends AsyncTask<Void, Void, ChatLiveList> {
    public final LiveStatusManager owner;
    public final String requestParam;
    public final TaskCallback callback;

    public ChatLiveListTask(LiveStatusManager owner, String requestParam, TaskCallback callback) {
        this.owner = owner;
        this.requestParam = requestParam;
        this.callback = callback;
    }

    @Override
    public ChatLiveList doInBackground(Void... voids) {
        String url = ReaderUrls.liveAllLivingUrl(requestParam);
        String json = NetworkUtils2.fetchText(url);
        // A null or empty response returns null without any parsing.
        if (TextUtils.isEmpty(json)) return null;
        ChatLiveList result = null;
        try {
            Gson gson = GsonHelper.getGson();
            // Parsing runs through an instrumentation wrapper around the shared Gson. Malformed
            // JSON is logged and leaves the result null.
            if (gson instanceof Gson) {
                result = NBSGsonInstrumentation.fromJson(gson, json, ChatLiveList.class);
            } else {
                result = gson.fromJson(json, ChatLiveList.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(ChatLiveList result) {
        // The callback is optional. When present, it also receives null, so it must handle a
        // failed fetch or parse.
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
