/*
 * Parses a response body into a CloudThirdDataResponse using the shared Gson instance from
 * GsonHelper, and holds the details activity it was built for. The class is declared over
 * CloudBaseResponse, while parseBody returns the narrower CloudThirdDataResponse as a covariant
 * override.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.CloudThirdDataResponse;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import ui.popup.GsonHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class ThirdDataParser extends TypeToken<CloudBaseResponse> {

    public final CloudDetailsActivity activity;

    public ThirdDataParser(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudThirdDataResponse parseBody(ResponseBody body) throws IOException {
        // The whole body is read into memory and consumed before parsing starts.
        String json = body.string();
        // Fetched on each call rather than stored in a field.
        Gson gson = GsonHelper.getGson();
        // Gson parsing is routed through the NBS instrumentation
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudThirdDataResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudThirdDataResponse.class);
    }
}
