/*
 * Converts an HTTP response body into a CloudUploadResponse by reading it as one JSON string and
 * parsing it with the shared Gson from GsonHelper.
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
public class CloudUploadResponseParser extends TypeToken<CloudUploadResponse> {
    public final DalneTiaSaver uploader;

    public CloudUploadResponseParser(DalneTiaSaver uploader) {
        this.uploader = uploader;
    }

    @Override
    public CloudUploadResponse parseBody(ResponseBody body) throws IOException {
        // ResponseBody.string() reads the whole body into memory and can be consumed only once, so
        // this string is the sole input for the parse.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // Gson instances are parsed through the NBS instrumentation wrapper; other
        // converters call fromJson directly.
        return !(gson instanceof Gson) ? gson.fromJson(json, CloudUploadResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CloudUploadResponse.class);
    }
}
