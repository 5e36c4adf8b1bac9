/*
 * Turns the create-share response body into a CloudCreateShareResponse by reading the full body as
 * a string and deserializing it with the shared GsonHelper instance.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudCreateShareResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CreateShareResponseParser extends TypeToken<CloudCreateShareResponse> {
    public final CloudEditActivity activity;

    public CreateShareResponseParser(CloudEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudCreateShareResponse parseBody(ResponseBody body) throws IOException {
        // The body is read completely here, and an OkHttp body cannot be read a second time.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // A non-null Gson always passes the instanceof test, so the
        // NBSGsonInstrumentation.fromJson branch does the decoding.
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudCreateShareResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudCreateShareResponse.class);
    }
}
