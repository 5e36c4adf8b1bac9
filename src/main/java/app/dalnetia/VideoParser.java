/*
 * Parses a response body into a CloudBaseResponse by reading it fully as text and deserializing it
 * with the shared Gson from GsonHelper. It keeps the DalneTiaSaver passed to its constructor.
 */
package app.dalnetia;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import com.google.gson.Gson;
import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

@NBSInstrumented
public class VideoParser extends TypeToken<CloudBaseResponse> {
    public VideoParser(DalneTiaSaver saver) {
        this.saver = saver;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // Reads the whole body into memory and consumes it, so it cannot be read again; read
        // errors surface as IOException.
        String json =  body.string();
        Gson gson = GsonHelper.getGson();
        // instrumented parse path of the NBS agent
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudBaseResponse.class);
    }

    public final DalneTiaSaver saver;
}
