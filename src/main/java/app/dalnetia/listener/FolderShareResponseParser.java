/*
 * Deserialises a folder-share response body into CloudFolderShareResponse, the type
 * FolderShareObserver consumes, using the shared Gson from GsonHelper.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudFolderShareResponse;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import okhttp3.ResponseBody;

@NBSInstrumented
public class FolderShareResponseParser extends TypeToken<CloudFolderShareResponse> {

    public final CloudFragment fragment;

    public FolderShareResponseParser(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CloudFolderShareResponse parseBody(ResponseBody body) throws IOException {
        // The full body text is read first. An I/O failure propagates as IOException, and bad JSON
        // propagates as Gson's parse exception.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // Gson instances are parsed through the NBS agent's instrumented call
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudFolderShareResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudFolderShareResponse.class);
    }
}
