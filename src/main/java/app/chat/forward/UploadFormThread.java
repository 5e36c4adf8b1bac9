/*
 * Worker thread that posts a multipart form to the add-comment URL, turns the JSON reply into a
 * Result and hands it back through the sender's Handler.
 */
package app.chat.forward;

import android.content.Context;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;

import com.elnoren.mobile.R;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONObject;

@NBSInstrumented
public class UploadFormThread extends Thread {

    public final ForwardRequestSender sender;
    public final MultipartEntity entity;
    public final Context context;

    public UploadFormThread(ForwardRequestSender sender, MultipartEntity entity, Context context) {
        this.sender = sender;
        this.entity = entity;
        this.context = context;
    }

    @Override
    public void run() {
        final Result result = new Result();
        try {
            String jsonStr = NetworkUtils2.postMultipart(ApiUrls.getAddCommendUrl(), entity);
            // An empty reply is recorded as an error through DataParser.processError, using the
            // data-get-error string resource.
            if (StringUtils3.isEmpty(jsonStr)) {
                DataParser.processError(context, result, null, context.getString(R.string.exception_data_get_error));
            } else {
                result.setRawData(jsonStr);
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
                // The reply's "result" field becomes the status, and a missing field reads as 0.
                // Only status 0 copies "errorMsg" into the message.
                int status = jsonObject.optInt("result");
                result.setStatus(status);
                if (status == 0) {
                    result.setMessage(jsonObject.optString("errorMsg"));
                }
            }
        } catch (Exception e) {
            // Any exception, including a JSON parsing failure, leaves the result with status 0.
            result.setStatus(0);
            e.printStackTrace();
        }
        // A ResultDeliveryFromLoad is posted in every case, so delivery runs on the Handler's
        // thread rather than on this worker.
        sender.handler.post(new ResultDeliveryFromLoad(this, result));
    }
}
