/*
 * Turns an HTTP response body into a CourseBaseResponse by reading the body as a string and
 * parsing it with the shared Gson from GsonHelper.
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
public class CourseBaseResponseParser8 extends TypeToken<CourseBaseResponse> {
    public final EditAllPptTaskActivity activity;

    public CourseBaseResponseParser8(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        // string() reads the whole body into memory, and an OkHttp body can be consumed only once.
        String json = body.string();
        Gson converter = GsonHelper.getGson();
        // For any non-null Gson the instanceof test is true, so parsing goes through the
        // instrumented fromJson; the plain call runs only when the test fails.
        CourseBaseResponse dataType = !(converter instanceof Gson) ? converter.fromJson(json,
                CourseBaseResponse.class) : NBSGsonInstrumentation.fromJson(converter, json, CourseBaseResponse.class);
        return dataType;
    }
}
