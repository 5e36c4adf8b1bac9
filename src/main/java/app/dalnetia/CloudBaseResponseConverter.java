/*
 * Turns an OkHttp response body into a CloudBaseResponse by reading the whole body as text and
 * decoding that JSON with the shared Gson from GsonHelper.
 */
package app.dalnetia;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

/**
 * CloudBaseResponse 响应转换器
 */
@NBSInstrumented
public class CloudBaseResponseConverter extends TypeToken<CloudBaseResponse> {

    private final DalneTiaSaver service;

    public CloudBaseResponseConverter(DalneTiaSaver service) {
        super();
        this.service = service;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // string() reads and consumes the entire body, so the body cannot be read again
        // afterwards.
        String strResp = body.string();
        Gson gson = GsonHelper.getGson();

        // A non-null Gson is decoded through the monitoring library's fromJson wrapper.
        return gson instanceof Gson?NBSGsonInstrumentation.fromJson( gson,strResp, CloudBaseResponse.class):gson.fromJson(strResp, CloudBaseResponse.class);
    }

}
