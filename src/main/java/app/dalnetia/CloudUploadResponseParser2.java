/*
 * Parses an HTTP response body into a CloudUploadResponse: the body is read as a JSON string and
 * converted with the Gson instance that GsonHelper provides.
 */
package app.dalnetia;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import app.net.livedata.TypeToken;
import com.google.gson.Gson;
import okhttp3.ResponseBody;

@NBSInstrumented
public class CloudUploadResponseParser2 extends TypeToken<CloudUploadResponse> {
    public final DalneTiaSaver uploader;

    public CloudUploadResponseParser2(DalneTiaSaver uploader) {
        this.uploader = uploader;
    }

    @Override
    public CloudUploadResponse parseBody(ResponseBody body) throws IOException {
        // The body is drained here in one call; an I/O failure while reading propagates as the
        // declared IOException.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // Gson instances go through the NBS instrumentation wrapper; otherwise fromJson
        // is called directly.
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudUploadResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudUploadResponse.class);
    }
}
