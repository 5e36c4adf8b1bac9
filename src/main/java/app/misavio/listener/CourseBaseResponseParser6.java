/*
 * Turns an HTTP response body into a CourseBaseResponse: the whole body is read as a string and
 * deserialized with the shared Gson from GsonHelper.
 */
package app.misavio.listener;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CourseBaseResponseParser6 extends TypeToken<CourseBaseResponse> {
    private final ClassPptListFragment host;

    CourseBaseResponseParser6(ClassPptListFragment host) {
        this.host = host;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody responseBody) throws IOException {
        // OkHttp's string() reads the whole body and consumes it, so the body cannot be read a
        // second time.
        String bodyString = responseBody.string();
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.fromJson(bodyString, CourseBaseResponse.class) : NBSGsonInstrumentation.fromJson(gson, bodyString, CourseBaseResponse.class);
    }
}
