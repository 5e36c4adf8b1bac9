/*
 * Parses the raw HTTP body of a cloud media request into a CloudMediaResponse, using the shared
 * Gson from GsonHelper.
 */
package app.video.attachment;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class CloudMediaResponseConverter extends TypeToken<CloudMediaResponse> {
    public final VideoPlayController owner;

    public CloudMediaResponseConverter(VideoPlayController owner) {
        this.owner = owner;
    }

    @Override
    public CloudMediaResponse parseBody(ResponseBody body) throws IOException {
        // string() reads the whole body at once and consumes it.
        String data = body.string();
        Gson gson = GsonHelper.getGson();
        // A Gson instance is parsed through the instrumentation wrapper's fromJson, with the same
        // text and target class.
        return !(gson instanceof Gson) ? gson.fromJson(data, CloudMediaResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, data, CloudMediaResponse.class);
    }
}
