/*
 * Decodes a create-folder response body into CloudCreateFolderResponse by reading the whole body
 * as a string and running it through the shared GsonHelper instance.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class FolderCreateParser extends TypeToken<CloudCreateFolderResponse> {
    public final CloudEditActivity activity;

    public FolderCreateParser(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudCreateFolderResponse parseBody(ResponseBody body) throws IOException {
        Gson gson = GsonHelper.getGson();
        // The body is consumed by this read, and an OkHttp body allows only one.
        String json = body.string();
        // A non-null Gson always passes the instanceof test, so NBSGsonInstrumentation.fromJson
        // performs the decoding.
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudCreateFolderResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudCreateFolderResponse.class);
    }

}
