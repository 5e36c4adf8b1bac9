/*
 * Turns a raw HTTP response body into a CloudBaseResponse by reading it as a string and
 * deserialising it with the shared Gson instance from GsonHelper.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import okhttp3.ResponseBody;

@NBSInstrumented
public class CloudBaseResponseParser extends TypeToken<CloudBaseResponse> {

    public final CloudEditActivity activity;

    public CloudBaseResponseParser(CloudEditActivity activity) {
        this.activity = activity;
    }

    /**
     * An IOException from reading the body propagates to the caller, and malformed JSON surfaces
     * as Gson's own parse exception.
     */
    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // An OkHttp body can be consumed only once, so this string read must be the single read of
        // it.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // Gson instances are parsed through the NBS agent's instrumented call
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudBaseResponse.class);
    }
}
