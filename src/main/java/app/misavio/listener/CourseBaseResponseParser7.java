/*
 * Turns the raw body of a CourseWeightActivity request into a CourseBaseResponse through the
 * shared Gson from GsonHelper. The activity reference is kept but is not read by parseBody.
 */
package app.misavio.listener;

import com.google.gson.Gson;
import app.net.livedata.TypeToken;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import ui.popup.GsonHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CourseBaseResponseParser7 extends TypeToken<CourseBaseResponse> {
    public final CourseWeightActivity activity;

    public CourseBaseResponseParser7(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody responseBody) throws IOException {
        // ResponseBody.string reads the whole body into memory and consumes it, so the body cannot
        // be read again after this call.
        String body = responseBody.string();
        Gson mGson = GsonHelper.getGson();
        // Only a Gson goes through the instrumented fromJson; any other converter parses
        // directly with the same target class.
        if (!(mGson instanceof Gson)) {
            return mGson.fromJson(body, CourseBaseResponse.class);
        }
        return NBSGsonInstrumentation.fromJson(mGson, body, CourseBaseResponse.class);
    }
}
