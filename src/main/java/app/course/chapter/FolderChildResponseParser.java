/*
 * Type token that turns an HTTP response body into a CourseBaseResponse by reading the whole body
 * as a string and parsing it with the shared Gson instance.
 */
package app.course.chapter;

import app.net.livedata.TypeToken;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;
import ui.popup.GsonHelper;

@NBSInstrumented
public class FolderChildResponseParser extends TypeToken<CourseBaseResponse> {

    public final FolderChildListActivity activity;

    public FolderChildResponseParser(FolderChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody body) throws IOException {
        // body.string() reads the body fully into memory and can be called only once, so the body
        // is consumed here.
        String data = body.string();
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.fromJson(data, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, data, CourseBaseResponse.class);
    }
}
