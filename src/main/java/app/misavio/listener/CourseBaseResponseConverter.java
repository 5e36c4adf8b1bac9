/*
 * Converts the HTTP body of a ClassPptListFragment request into a CourseBaseResponse. It reads the
 * whole body as a string and maps it with the shared Gson from GsonHelper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;
import com.google.gson.Gson;

@NBSInstrumented
public class CourseBaseResponseConverter extends TypeToken<CourseBaseResponse> {
    public final ClassPptListFragment fragment;

    public CourseBaseResponseConverter(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody responseBody) throws IOException {
        // string() consumes the body, so it cannot be read a second time.
        String json = responseBody.string();
        Gson gson = GsonHelper.getGson();
        // When the helper yields a Gson instance, mapping is routed through
        // NBSGsonInstrumentation.fromJson with the same JSON and target class.
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
