/*
 * Turns an HTTP response body into a CourseBaseResponse for the courseware list requests. It reads
 * the body fully as a string and parses it with the shared Gson from GsonHelper, routed through
 * NBSGsonInstrumentation.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import app.net.livedata.TypeToken;

import ui.popup.GsonHelper;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CourseBaseResponseParser2 extends TypeToken<CourseBaseResponse> {
    public final ClassPptListFragment fragment;

    public CourseBaseResponseParser2(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        // string() reads the whole body at once and consumes it, so it cannot be read again; I/O
        // failures propagate to the caller as IOException.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
