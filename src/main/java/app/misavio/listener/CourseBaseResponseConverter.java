package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;
import b.o.a.j_2;

@NBSInstrumented
public class CourseBaseResponseConverter extends TypeToken<CourseBaseResponse> {
    public final ClassPptListFragment fragment;

    public CourseBaseResponseConverter(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        j_2 gson = GsonHelper.getGson();
        // When the Gson instance is the expected type, parsing goes through the instrumentation
        // wrapper so it is recorded. Otherwise it is parsed directly. The result is the same
        // either way.
        return (CourseBaseResponse) (!(gson instanceof j_2) ? gson.a(json, CourseBaseResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class));
    }
}
