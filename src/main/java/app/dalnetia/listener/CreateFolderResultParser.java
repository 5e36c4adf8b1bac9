/*
 * Uses the same deserialisation as the folder-creation parser above: the body is read into a
 * string and mapped onto CloudCreateFolderResponse with GsonHelper's Gson.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import okhttp3.ResponseBody;

@NBSInstrumented
public class CreateFolderResultParser extends
        TypeToken<CloudCreateFolderResponse> {

    public final CloudEditActivity activity;

    public CreateFolderResultParser(CloudEditActivity activity) {
        this.activity = activity;
    }

    /**
     * IOException is thrown when reading the body fails. The body is consumed by this call and
     * cannot be read a second time.
     */
    @Override
    public CloudCreateFolderResponse parseBody(ResponseBody body) throws IOException {
        Gson gson = GsonHelper.getGson();
        String json = body.string();
        // Gson instances are parsed through the NBS agent's instrumented call
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudCreateFolderResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudCreateFolderResponse.class);
    }
}
