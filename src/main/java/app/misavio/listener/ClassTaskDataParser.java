package app.misavio.listener;

import com.google.gson.Gson;
import app.net.livedata.TypeToken;
import com.elnoren.mobile.misavio.ClassTaskData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import ui.popup.GsonHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Turns a response body into ClassTaskData. string() reads the whole body, so the body can be read
 * only once.
 */
@NBSInstrumented
public class ClassTaskDataParser extends TypeToken<ClassTaskData> {
    public final ClassPptListFragment owner;

    public ClassTaskDataParser(ClassPptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public ClassTaskData parseBody(ResponseBody responseBody) throws IOException {
        String body = responseBody.string();
        Gson mGson = GsonHelper.getGson();
        // When the converter is a Gson, the parse goes through the instrumentation
        // wrapper so it is measured; otherwise it parses directly.
        if (!(mGson instanceof Gson)) {
            return mGson.fromJson(body, ClassTaskData.class);
        }
        return NBSGsonInstrumentation.fromJson(mGson, body, ClassTaskData.class);
    }
}
