/*
 * TypeToken for CourseBaseResponse. parseBody reads the response body as a single string and
 * converts it with GsonHelper's shared Gson.
 */
package app.course.chapter;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class ReferenceResponseParser extends TypeToken<CourseBaseResponse> {
    public final CoursePreparationListActivity activity;

    public ReferenceResponseParser(CoursePreparationListActivity coursePreparationListActivity) {
        this.activity = coursePreparationListActivity;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody responseBody) throws IOException {
        // The whole body is read into memory first, and a failed read ends the call with
        // IOException.
        String json = responseBody.string();
        Gson gson = GsonHelper.getGson();
        // Any non-null Gson passes the instanceof test, so conversion goes through
        // NBSGsonInstrumentation.fromJson.
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
