/*
 * Response parser that reads an OkHttp body as a string and turns it into a CourseBaseResponse
 * using the shared Gson instance.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;
import ui.popup.GsonHelper;

@NBSInstrumented
public class CourseBaseResponseConverter2 extends TypeToken<CourseBaseResponse> {
    public final ClassPptListFragment loader;

    public CourseBaseResponseConverter2(ClassPptListFragment loader) {
        this.loader = loader;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        // string() reads the entire body into memory in one go, and an OkHttp body can be consumed
        // only once.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // Because gson is declared as Gson, the instanceof test is true for any non-null instance,
        // so parsing goes through the NetworkBench instrumented fromJson.
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
