/*
 * Turns an HTTP response body into a CloudBaseResponse: parseBody reads the whole body as text,
 * then deserializes it with the shared Gson instance from GsonHelper.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class BaseResponseParser extends TypeToken<CloudBaseResponse> {
    public final CloudCategoryListActivity activity;

    public BaseResponseParser(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // string() buffers the entire body, and an OkHttp body can be consumed only once.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // For any non-null Gson the instanceof test is true, so decoding goes through
        // NBSGsonInstrumentation.fromJson with the same JSON and target class.
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudBaseResponse.class);
    }
}
