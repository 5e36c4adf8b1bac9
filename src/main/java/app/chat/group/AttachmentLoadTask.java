/*
 * Fetches a list of attachments in the background. doInBackground builds a URL from the first
 * argument and downloads it, then takes the "data" array out of the JSON reply and hands its text
 * to Gson with the ArrayList<Attachment> type from AttachmentListTypeToken. An empty reply, a
 * missing array or any parse error becomes a null result rather than an exception. The framework
 * calls onPreExecute before the work and onPostExecute after it, and both are passed on to the
 * optional TaskCallback.
 */
package app.chat.group;

import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import ui.popup.GsonHelper;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AttachmentLoadTask extends AsyncTask<String, Void, List<Attachment>> {
    public final AttachmentLoader owner;
    public final TaskCallback callback;

    public AttachmentLoadTask(AttachmentLoader attachmentLoader, TaskCallback taskCallback) {
        this.owner = attachmentLoader;
        this.callback = taskCallback;
    }

    @Override
    public List<Attachment> doInBackground(String... args) {
        // args[0] must be present; a call with no arguments throws ArrayIndexOutOfBoundsException
        // before any network work.
        String url = ApiUrls.helloInfoUrl(args[0]);
        String content = NetworkUtils2.httpGet(url);
        // An empty body stops here with null, so the JSON parser never sees it.
        if (StringUtils3.isEmpty(content)) return null;
           try {
                JSONObject json = NBSJSONObjectInstrumentation.init(content);
                JSONArray arr = json.optJSONArray("data");
                    // A missing "data" array gives null here, so the task returns null.
                    if (arr == null) return null;
                    // The array is turned back into text because Gson parses the string, not the
                    // org.json object.
                    content = arr instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(arr) : arr.toString();

                    Type jsonType =  new AttachmentListTypeToken(this).getType();
                    Gson gson = GsonHelper.getGson();
                    List<Attachment> list =  gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, content, jsonType)
                            : gson.fromJson(content, jsonType);

                return list;
            } catch (JsonParseException e) {
                e.printStackTrace();
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
    }

    @Override
    public void onPostExecute(List<Attachment> attachments) {
        // Runs on the main thread with whatever doInBackground returned, null included; with no
        // callback the result is dropped.
        if (callback != null) callback.onPostExecute(attachments);
    }

    @Override
    public void onPreExecute() {
        if (callback != null) callback.onPreExecute();
    }
}
