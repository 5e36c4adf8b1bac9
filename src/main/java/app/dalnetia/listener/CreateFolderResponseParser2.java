/*
 * Decodes a folder-creation reply into a CloudCreateFolderResponse using the shared Gson from
 * GsonHelper. The body is read as a String first, then parsed through the NBS Gson wrapper when
 * the helper's object is a Gson.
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

/**
 * 解析响应
 */
@NBSInstrumented
public class CreateFolderResponseParser2 extends TypeToken<CloudCreateFolderResponse> {

    public final CloudEditActivity activity;

    public CreateFolderResponseParser2(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudCreateFolderResponse parseBody(ResponseBody body) throws IOException {
        Gson gson = GsonHelper.getGson();
        // string() consumes the whole body, and OkHttp allows a body to be read only once, so all
        // parsing must work from json.
        String json = body.string();
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudCreateFolderResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudCreateFolderResponse.class);
    }
}
