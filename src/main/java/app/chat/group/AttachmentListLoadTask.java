/*
 * Loads one page of attachments for a conversation and reports through a TaskCallback. The
 * callback sees onPreExecute first, then a progress update carrying the server's "more" flag, then
 * onPostExecute with the parsed list. A null list means either an empty response or a parse
 * failure. The page and base value come from the constructor, and any arguments passed to execute
 * are ignored.
 */
package app.chat.group;

import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class AttachmentListLoadTask extends AsyncTask<String, Boolean, List<Attachment>> {

    public final TaskCallback callback;
    public final String url;
    public final int page;
    public final AttachmentLoader loader;

    public AttachmentListLoadTask(AttachmentLoader loader,TaskCallback callback, String url, int page) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
        this.page = page;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public List<Attachment> doInBackground(String... params) {
        // The stored url field holds the conversation id given by AttachmentLoader, and ApiUrls
        // combines it with the page number to form the request address.
        String url = ApiUrls.buildMsgListUrl(this.url, page);
        String content = NetworkUtils2.fetchContent(url);
        if (StringUtils3.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject root = NBSJSONObjectInstrumentation.init(content);
            JSONArray jData = root.optJSONArray("data");
            // Defaults to false when the key is absent, so the caller then treats this page as the
            // last one.
            boolean more = root.optBoolean("more", false);
            // Both branches produce the JSON text of the "data" array; the instrumented call is
            // used when the value really is a JSONArray. If "data" is missing, the exception is
            // caught below and the task returns null without publishing progress.
            String json = !(jData instanceof JSONArray)?jData
                    .toString():NBSJSONArrayInstrumentation.toString(jData);
            // A type token is needed so Gson keeps the generic List<Attachment> element type
            // instead of producing untyped maps.
            Type type = new AttachmentListTypeToken2(this).getType();
            com.google.gson.Gson gson = GsonHelper.getGson();
            List<Attachment> list = (List<Attachment>) (!(gson instanceof com.google.gson.Gson) ? gson.fromJson(json, type)
                    : NBSGsonInstrumentation.fromJson(gson, json, type));
            // Published before returning, so the callback gets the "more" flag ahead of the list
            // in onPostExecute.
            publishProgress(more);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Boolean... values) {
        if (callback != null) {
            callback.onUpdateProgress(values[0]);
        }
    }

    @Override
    public void onPostExecute(List<Attachment> list) {
        if (callback != null) {
            callback.onPostExecute(list);
        }
    }
}
