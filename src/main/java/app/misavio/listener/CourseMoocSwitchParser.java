/*
 * Turns an HTTP response body into a CourseMoocSwitchResponse for TeacherCourseMangeActivity. The
 * body is read once as a string and then parsed with the shared Gson from GsonHelper. The activity
 * is stored but not used during parsing.
 */
package app.misavio.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.misavio.model.CourseMoocSwitchResponse;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;
import ui.popup.GsonHelper;

@NBSInstrumented
public class CourseMoocSwitchParser extends TypeToken<CourseMoocSwitchResponse> {

    public final TeacherCourseMangeActivity activity;

    public CourseMoocSwitchParser(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseMoocSwitchResponse parseBody(ResponseBody responseBody) throws IOException {
        com.google.gson.Gson gson = GsonHelper.getGson();
        // ResponseBody.string() reads and consumes the whole body, so the body cannot be read
        // again after this call.
        String string = responseBody.string();
        CourseMoocSwitchResponse courseMoocSwitchResponse;
        // When the shared instance is a Gson, parsing goes through the instrumentation wrapper,
        // which calls fromJson while recording the work.
        if (gson instanceof com.google.gson.Gson) {
            courseMoocSwitchResponse = NBSGsonInstrumentation.fromJson(gson, string, CourseMoocSwitchResponse.class);
        } else {
            courseMoocSwitchResponse = gson.fromJson(string, CourseMoocSwitchResponse.class);
        }
        return courseMoocSwitchResponse;
    }
}
