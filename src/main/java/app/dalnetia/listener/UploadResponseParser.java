/*
 * Parses an upload response body into a CloudUploadResponse with the shared Gson from GsonHelper.
 * The UploadListActivity it holds is not consulted during parsing.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import ui.popup.GsonHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class UploadResponseParser extends TypeToken<CloudUploadResponse> {

    public final UploadListActivity activity;

    public UploadResponseParser(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudUploadResponse parseBody(ResponseBody body) throws IOException {
        // string() buffers and consumes the whole body; an IOException while reading propagates to
        // the caller.
        String json = body.string();
        // The Gson instance is fetched per call rather than kept in a field.
        Gson gson = GsonHelper.getGson();
        // Gson parsing is routed through the NBS instrumentation
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudUploadResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudUploadResponse.class);
    }
}
