/*
 * Turns a response body into a CourseBaseResponse. It reads the full body text and deserializes it
 * with the Gson instance from GsonHelper through the instrumentation wrapper's fromJson. The held
 * activity plays no part in parsing.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

@NBSInstrumented
public class CourseBaseParser extends TypeToken<CourseBaseResponse> {
    public final ClassTaskActivity activity;

    public CourseBaseParser(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        // The body is read fully into a string before parsing, so the whole response is in memory
        // during deserialization.
        String text = body.string();
        Gson gson = GsonHelper.getGson();
        return  NBSGsonInstrumentation.fromJson(gson,text,CourseBaseResponse.class);
    }
}
