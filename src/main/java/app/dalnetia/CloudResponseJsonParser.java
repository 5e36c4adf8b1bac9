/*
 * Parses an HTTP response body into a CloudBaseResponse by reading the full text once and handing
 * it to the shared Gson from GsonHelper.
 */
package app.dalnetia;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;
import ui.popup.GsonHelper;

@NBSInstrumented
public class CloudResponseJsonParser extends app.net.livedata.TypeToken<CloudBaseResponse> {

    public final DalneTiaSaver fileManager;

    public CloudResponseJsonParser(DalneTiaSaver manager) {

        this.fileManager = manager;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody responseBody) throws IOException {
        // The body is consumed here, so nothing else can read it afterwards.
        String jsonContent = responseBody.string();
        Gson gson = GsonHelper.getGson();
        // A non-null Gson always matches this instanceof test, so the instrumented fromJson path
        // does the parsing.
        return !(gson instanceof Gson) ? gson.fromJson(jsonContent, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, jsonContent, CloudBaseResponse.class);
    }
}
