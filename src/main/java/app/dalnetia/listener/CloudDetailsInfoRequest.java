/*
 * Turns a raw HTTP response body into a CloudBaseResponse for the details screen. It reads the
 * body as one string and deserializes it with the shared Gson instance from GsonHelper. The stored
 * activity plays no part in the parsing.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CloudDetailsInfoRequest extends TypeToken<CloudBaseResponse> {
    public final CloudDetailsActivity activity;

    public CloudDetailsInfoRequest(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // ResponseBody.string reads the whole body and closes it, so the body can be consumed only
        // once; an I/O failure propagates as IOException.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // A Gson instance is routed through the instrumentation wrapper's fromJson, which takes
        // the same instance, JSON and target class as Gson.fromJson.
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudBaseResponse.class);
    }
}
