/*
 * Reads the whole response body as text and deserializes it into a CourseBaseResponse with the
 * shared Gson, for requests made on behalf of a CourseRepository.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

@NBSInstrumented
public class CourseBaseResponseAltConverter extends TypeToken<CourseBaseResponse> {
    public final CourseRepository parent;

    public CourseBaseResponseAltConverter(CourseRepository parent) {
        this.parent = parent;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        // The body is consumed by string() and the text goes to Gson unchanged, so the JSON root
        // object must map directly onto CourseBaseResponse.
        return NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), body.string(), CourseBaseResponse.class);
    }
}
