/*
 * Converts the HTTP response of a batch operation into a CloudBaseResponse. The whole body is read
 * as text and mapped with the Gson from GsonHelper. The activity is held but not used during
 * parsing.
 */
package app.dalnetia.listener;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import ui.popup.GsonHelper;
import okhttp3.ResponseBody;

@NBSInstrumented
public class BatchOperationConverter extends TypeToken<CloudBaseResponse> {
    public final CloudBatchEditActivity activity;

    public BatchOperationConverter(CloudBatchEditActivity activity){
        this.activity = activity;
    }

    @Override
    public CloudBaseResponse parseBody(ResponseBody body) throws IOException {
        // Consumes the body in full; the ResponseBody cannot be read again afterwards.
        String response = body.string();
        Gson gson = GsonHelper.getGson();
        // Any non-null Gson satisfies instanceof, so parsing then goes through
        // NBSGsonInstrumentation with the same Gson, text and target class.
        return !(gson instanceof Gson) ? gson.fromJson(response, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, response, CloudBaseResponse.class);
    }
}
