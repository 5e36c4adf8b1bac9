/*
 * Converts an HTTP response body into a PPTClassResponseResult by reading the whole body as a
 * string and parsing it with the shared Gson instance through the instrumentation wrapper. An
 * OkHttp body can be read only once, so after parseBody nothing else can read it.
 */
package app.course.attach;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.PPTClassResponseResult;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import ui.popup.GsonHelper;

@NBSInstrumented
public class PptClassResponseConverter extends TypeToken<PPTClassResponseResult> {
    public final RequestSender owner;

    public PptClassResponseConverter(RequestSender owner) {
        this.owner = owner;
    }

    @Override
    public PPTClassResponseResult parseBody(ResponseBody body) throws IOException {
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        return NBSGsonInstrumentation.fromJson(gson, json, PPTClassResponseResult.class);
    }
}
