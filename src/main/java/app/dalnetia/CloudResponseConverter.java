/*
 * Turns a raw HTTP response body into a CloudBaseResponse by reading it as text and parsing it
 * with the shared Gson from GsonHelper.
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
public class CloudResponseConverter extends app.net.livedata.TypeToken<CloudBaseResponse> {

    public final DalneTiaSaver fileManager;

    public CloudResponseConverter(DalneTiaSaver saver) {

        fileManager = saver;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody responseBody) throws IOException {
        // string() reads the whole body into memory, and an OkHttp body can be consumed only once.
        String jsonContent = responseBody.string();
        Gson gson = GsonHelper.getGson();
        // A non-null Gson always passes this instanceof check, so parsing goes through the
        // instrumented fromJson wrapper.
        return !(gson instanceof Gson) ? gson.fromJson(jsonContent, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, jsonContent, CloudBaseResponse.class);
    }
}
