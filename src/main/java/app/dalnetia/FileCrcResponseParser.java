package app.dalnetia;

import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;
import com.google.gson.Gson;
import okhttp3.ResponseBody;

/**
 * Reads the whole response body as a string and maps it to FileCrcResponse through the shared
 * GsonHelper converter.
 */
@NBSInstrumented
public class FileCrcResponseParser extends TypeToken<FileCrcResponse> {
    public final DalneTiaSaver uploader;

    public FileCrcResponseParser(DalneTiaSaver uploader) {
        this.uploader = uploader;
    }

    @Override
    public FileCrcResponse parseBody(ResponseBody body) throws IOException {
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // When the converter is a Gson, parsing goes through the NBS instrumentation
        // wrapper so the call is tracked. Otherwise fromJson is called directly.
        return !(gson instanceof Gson) ? gson.fromJson(json, FileCrcResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, FileCrcResponse.class);
    }
}
