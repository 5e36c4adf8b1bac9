/*
 * Turns an HTTP response body into a CloudBaseResponse by reading it as text and parsing that text
 * with the shared Gson instance.
 */
package app.course.attach;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

@NBSInstrumented
public class CloudBaseResponseConverter extends TypeToken<CloudBaseResponse> {
    public final ResourceSyncManager host;

    public CloudBaseResponseConverter(ResourceSyncManager host) {
        this.host = host;
    }

    @Override public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        Gson gson = GsonHelper.getGson();
        // string() reads the whole body into memory and can be called only once per body, so the
        // text is kept in a local variable.
        String json = body.string();
        // A Gson instance is parsed through NBSGsonInstrumentation.fromJson; the plain fromJson
        // call is the other branch.
        return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, json, CloudBaseResponse.class) : gson.fromJson(json, CloudBaseResponse.class);
    }
}
