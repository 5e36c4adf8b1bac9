/*
 * Deserializes a course response: parseBody reads the whole OkHttp body into a string and maps it
 * onto CourseBaseResponse using the shared Gson from GsonHelper.
 */
package app.resource.ui;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

@NBSInstrumented
public class CourseResponseParser extends TypeToken<CourseBaseResponse> {
    public final MyCourseManager api;

    public CourseResponseParser(MyCourseManager api) {
        this.api = api;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        Gson gson = GsonHelper.getGson();
        // string() consumes the body, so it can be read only once per response.
        String json = body.string();
        // Any non-null Gson passes the instanceof test, so parsing goes through
        // NBSGsonInstrumentation.fromJson with the same Gson, JSON text and target class.
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
