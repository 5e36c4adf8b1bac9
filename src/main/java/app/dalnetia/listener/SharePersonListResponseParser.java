/*
 * Converts the body of a share-person list request into a SharePersonListResponse by reading the
 * text and passing it to the shared Gson from GsonHelper.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.SharePersonListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import okhttp3.ResponseBody;

@NBSInstrumented
public class SharePersonListResponseParser extends TypeToken<SharePersonListResponse> {

    public final CloudSharePersonListActivity activity;

    public SharePersonListResponseParser(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public SharePersonListResponse parseBody(ResponseBody body) throws IOException {
        // Reading consumes the body. A failed read throws IOException out of parseBody, and
        // malformed JSON throws Gson's parse exception.
        String json = body.string();
        Gson gson = GsonHelper.getGson();
        // Gson instances are parsed through the NBS agent's instrumented call
        return !(gson instanceof Gson) ? gson.fromJson(json, SharePersonListResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, SharePersonListResponse.class);
    }
}
