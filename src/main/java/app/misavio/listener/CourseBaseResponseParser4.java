/*
 * Parses a PPT list response body into a CourseBaseResponse with the shared Gson instance, after
 * reading the whole body as text.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

@NBSInstrumented
public class CourseBaseResponseParser4 extends TypeToken<CourseBaseResponse> {

    public final ClassPptListFragment panel;

    public CourseBaseResponseParser4(ClassPptListFragment panel) {
        this.panel = panel;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody response) throws IOException {
        String content = response.string();
        Gson gson = GsonHelper.getGson();
        // Any Gson instance goes through the instrumentation wrapper; the direct fromJson branch
        // is taken only when the instanceof test is false.
        CourseBaseResponse courseBaseResponse = !(gson instanceof Gson)
                ? gson.fromJson(content, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, content, CourseBaseResponse.class);
        return courseBaseResponse;

    }
}
