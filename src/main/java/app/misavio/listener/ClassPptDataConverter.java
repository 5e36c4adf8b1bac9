package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTaskData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;
import ui.popup.GsonHelper;

/**
 * Reads a page of the plan file list (ClassTaskData) with the shared Gson.
 */
public class ClassPptDataConverter extends TypeToken<ClassTaskData> {

    @Override
    public ClassTaskData parseBody(ResponseBody responseBody) throws IOException {
        return (ClassTaskData) NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), responseBody.string(), ClassTaskData.class);
    }
}
