/*
 * Turns an OkHttp response body into a CourseBaseResponse using the shared Gson from GsonHelper.
 * It extends the project's TypeToken and keeps the EditAllPptTaskActivity reference.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;
import okhttp3.ResponseBody;

@NBSInstrumented
public class CourseBaseResponseParser extends TypeToken<CourseBaseResponse> {
    public final EditAllPptTaskActivity activity;

    public CourseBaseResponseParser(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        // OkHttp's ResponseBody.string() reads the whole body and can be consumed only once; read
        // failures surface as IOException.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // A Gson instance is parsed through NBSGsonInstrumentation.fromJson, which performs the
        // same conversion.
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
