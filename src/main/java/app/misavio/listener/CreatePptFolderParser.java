/*
 * TypeToken that turns an HTTP response body into a CreatePptFolderResponse by reading it as a
 * string and deserializing it with the shared Gson instance.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

@NBSInstrumented
public class CreatePptFolderParser extends TypeToken<CreatePptFolderResponse> {
    public final CreatePptFolderActivity activity;

    public CreatePptFolderParser(CreatePptFolderActivity activity) { this.activity = activity;}

    @Override
    public CreatePptFolderResponse parseBody(ResponseBody body) throws IOException {
        // OkHttp's string() reads the whole body and closes it, so the body cannot be read again
        // after this.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // The instanceof test is true for any non-null Gson, so parsing goes through
        // NBSGsonInstrumentation.fromJson with the same Gson, JSON text and target class.
        return !(gson instanceof Gson) ? gson.fromJson(json, CreatePptFolderResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CreatePptFolderResponse.class);
    }
}
