/*
 * Response parser that reads the OkHttp body as a string and deserializes it into a
 * CourseBaseResponse with the shared Gson from GsonHelper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

@NBSInstrumented
public class CourseBaseResponseParser5 extends TypeToken<CourseBaseResponse> {

    public final ClassPptListFragment fragment;

    public CourseBaseResponseParser5(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // When gson is a Gson instance, the call goes through the instrumentation wrapper, which
        // takes the same gson, json and target class. The direct gson.fromJson branch is taken
        // only otherwise.
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
