/*
 * Parses an upload status response body into a CloudUploadResponse using the Gson instance from
 * GsonHelper. The held UploadListActivity plays no part in the parse.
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
public class UploadStatusParser extends TypeToken<CloudUploadResponse> {

    public final UploadListActivity activity;

    public UploadStatusParser(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudUploadResponse parseBody(ResponseBody body) throws IOException {
        // Reading consumes the body into one string; a read failure surfaces as IOException to the
        // caller.
        String json = body.string();
        // Looked up on every parse instead of being cached in this object.
        Gson gson = GsonHelper.getGson();
        // Gson parsing is routed through the NBS instrumentation
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudUploadResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudUploadResponse.class);
    }
}
