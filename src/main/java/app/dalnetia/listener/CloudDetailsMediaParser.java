/*
 * Turns the body of a cloud media response into a CloudMediaResponse. It reads the whole body as
 * one string and parses it with the shared Gson from GsonHelper. Reading consumes the body stream,
 * so the body can be parsed only once.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import ui.popup.GsonHelper;

@NBSInstrumented
public class CloudDetailsMediaParser extends TypeToken<CloudMediaResponse> {
    public final CloudDetailsActivity activity;

    public CloudDetailsMediaParser(CloudDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudMediaResponse parseBody(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        Gson gson = GsonHelper.getGson();
        // The instanceof test holds for any non-null Gson, so parsing goes through
        // NBSGsonInstrumentation.fromJson with the same JSON and target class.
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudMediaResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudMediaResponse.class);
    }
}
