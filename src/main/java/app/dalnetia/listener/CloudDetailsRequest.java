/*
 * Converts a response body into a CloudBaseResponse for the cloud details activity. It reads the
 * body text and deserializes it with the shared Gson from GsonHelper. Its code matches
 * CloudDetailsInfoRequest line for line.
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
public class CloudDetailsRequest extends TypeToken<CloudBaseResponse> {
    public final CloudDetailsActivity activity;

    public CloudDetailsRequest(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // Reading the string consumes and closes the body; a read error surfaces as IOException to
        // the caller.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // With a Gson instance, the branch taken is the instrumentation wrapper, which receives
        // the same arguments as a plain fromJson call.
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudBaseResponse.class);
    }
}
