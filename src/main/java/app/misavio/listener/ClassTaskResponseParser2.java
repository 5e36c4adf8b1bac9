/*
 * Parses a class task HTTP response for the fragment: the whole body is read as a string, then
 * mapped to ClassTaskData with the shared Gson from GsonHelper through the instrumentation
 * wrapper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTaskData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

@NBSInstrumented
public class ClassTaskResponseParser2 extends TypeToken<ClassTaskData> {
    public final ClassPptListFragment owner;

    public ClassTaskResponseParser2(ClassPptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public ClassTaskData parseBody(ResponseBody body) throws IOException {
        // string() consumes the body, so it can be read only once.
        String value = body.string();
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.fromJson(value, ClassTaskData.class)
                : NBSGsonInstrumentation.fromJson(gson, value, ClassTaskData.class);
    }
}
