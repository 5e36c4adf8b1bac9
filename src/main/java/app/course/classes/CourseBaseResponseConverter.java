/*
 * Parses like CourseBaseResponseAltConverter but is bound to a CourseDetailRepository. The body is
 * read fully as text and deserialized into a CourseBaseResponse with the shared Gson.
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
public class CourseBaseResponseConverter extends TypeToken<CourseBaseResponse> {
    public final CourseDetailRepository repository;

    public CourseBaseResponseConverter(CourseDetailRepository repository) {
        this.repository = repository;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        // Reading with body.string() consumes the body, so this parser must be its only reader.
        return NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), body.string(), CourseBaseResponse.class);
    }
}
