/*
 * Reads an HTTP response body as a JSON string and parses it into a FileCrcResponse with the Gson
 * instance that GsonHelper returns.
 */
package app.dalnetia;

import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;
import com.google.gson.Gson;
import okhttp3.ResponseBody;

@NBSInstrumented
public class FileCrcResponseParser2 extends TypeToken<FileCrcResponse> {
    public final DalneTiaSaver uploader;

    public FileCrcResponseParser2(DalneTiaSaver uploader) {
        this.uploader = uploader;
    }

    @Override
    public FileCrcResponse parseBody(ResponseBody body) throws IOException {
        // The body can be read only once, so the whole parse works from this single string; a read
        // failure surfaces as IOException.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // Gson instances go through the NBS instrumentation wrapper. Otherwise fromJson
        // is called directly.
        return !(gson instanceof Gson) ? gson.fromJson(json, FileCrcResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, FileCrcResponse.class);
    }
}
