/*
 * Turns an HTTP response body into a TeacherCourseManageResponse by reading it as a string and
 * parsing it with the shared Gson from GsonHelper, routed through NBSGsonInstrumentation.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import app.net.livedata.TypeToken;

import ui.popup.GsonHelper;

import okhttp3.ResponseBody;

/**
 * 教师课程管理数据解析
 */
@NBSInstrumented
public class TeacherCourseManageResponseParser extends TypeToken<TeacherCourseManageResponse> {

    public final TeacherCourseMangeActivity activity;

    public TeacherCourseManageResponseParser(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public TeacherCourseManageResponse parseBody(ResponseBody body) throws IOException {
        Gson gson = GsonHelper.getGson();
        // The body is consumed here, so it cannot be read again after parseBody; read failures
        // propagate as IOException and malformed JSON as a Gson exception.
        String json = body.string();
        return !(gson instanceof Gson) ? gson.fromJson(json, TeacherCourseManageResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, TeacherCourseManageResponse.class);
    }
}
