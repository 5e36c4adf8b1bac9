/*
 * Subclasses TypeToken so that its parseBody override decodes the HTTP reply into a
 * CloudBaseResponse. The body is read as text and parsed with the shared Gson taken from
 * GsonHelper, through the NBS Gson wrapper when that object is a Gson.
 */
package app.dalnetia.listener;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudCopyRightActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 解析响应
 */
@NBSInstrumented
public class CloudBaseResponseParser2 extends TypeToken<CloudBaseResponse> {

    public final CloudCopyRightActivity activity;

    public CloudBaseResponseParser2(CloudCopyRightActivity activity) {
        this.activity = activity;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // The whole body is read into a String first, because an OkHttp ResponseBody can be
        // consumed only once and all parsing must then work from this copy.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudBaseResponse.class);
    }
}
