/*
 * Parses an HTTP response body into a CreatePptFolderResponse. The whole body is read as a string
 * and then decoded with the shared Gson from GsonHelper; the stored activity is not used during
 * parsing.
 */
package app.misavio.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;
import ui.popup.GsonHelper;

@NBSInstrumented
public class PptFolderResponseParser extends TypeToken<CreatePptFolderResponse> {

    public final CreatePptFolderActivity activity;
    public PptFolderResponseParser(CreatePptFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public CreatePptFolderResponse parseBody(ResponseBody responseBody) throws IOException {
        // The body is consumed here, before the Gson lookup; ResponseBody.string() can be used
        // only once for a given body.
        String string = responseBody.string();

        com.google.gson.Gson gson = GsonHelper.getGson();
        CreatePptFolderResponse createPptFolderResponse;
        // When the shared instance is a Gson, parsing goes through the instrumentation wrapper,
        // which calls fromJson while recording the work.
        if (gson instanceof com.google.gson.Gson) {
            createPptFolderResponse = NBSGsonInstrumentation.fromJson(gson, string, CreatePptFolderResponse.class);
        } else {
            createPptFolderResponse = gson.fromJson(string, CreatePptFolderResponse.class);
        }
        return createPptFolderResponse;
    }
}
