/*
 * Body parser that reads the response as text and maps it to a CourseBaseResponse with the shared
 * Gson instance from GsonHelper. The parse goes through NBSGsonInstrumentation.fromJson, which is
 * given the Gson instance, the body text and the target class.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

@NBSInstrumented
public class CourseBaseConverter extends TypeToken<CourseBaseResponse> {
    public final CourseRepository2 repository;

    public CourseBaseConverter(CourseRepository2 repository) {
        super();
        this.repository = repository;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        Gson gson = GsonHelper.getGson();
        return NBSGsonInstrumentation.fromJson(gson, body.string(), CourseBaseResponse.class);
    }
}
