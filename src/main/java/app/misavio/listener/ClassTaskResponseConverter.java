/*
 * Turns a course-task HTTP response body into ClassTaskData for a PptFolderFragment request, using
 * the shared Gson from GsonHelper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTaskData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;
import com.google.gson.Gson;

@NBSInstrumented
public class ClassTaskResponseConverter extends TypeToken<ClassTaskData> {
    public final PptFolderFragment fragment;

    public ClassTaskResponseConverter(PptFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ClassTaskData parseBody(ResponseBody responseBody) throws IOException {
        // ResponseBody.string() reads the whole body and closes it, so the body can be consumed
        // only once.
        String json = responseBody.string();
        Gson gson = GsonHelper.getGson();
        // When the helper yields a Gson instance, parsing goes through
        // NBSGsonInstrumentation.fromJson with the same JSON and target class.
        return !(gson instanceof Gson) ? gson.fromJson(json, ClassTaskData.class) : NBSGsonInstrumentation.fromJson(gson, json, ClassTaskData.class);
    }
}
