/*
 * Posts a resource description to the recommend endpoint on its own thread, then delivers a Result
 * through the sender's handler. The request is a multipart body with one UTF-8 text part named
 * resinfo. The reply's result code becomes the status, and a code of 0 also copies errorMsg into
 * the message. An empty reply is reported through DataParser.processError, and a caught exception
 * sets status 0. Either way a Result is posted afterwards.
 */
package app.chat.forward;

import android.content.Context;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

@NBSInstrumented
public class ResInfoFetchThread extends Thread {

    public ResInfoFetchThread(ForwardRequestSender sender, String resInfo, Context context) {
        this.loader = sender;
        this.resInfo = resInfo;
        this.context = context;
    }

    public final String resInfo;
    public final Context context;
    public final ForwardRequestSender loader;

    @Override
    public void run() {
        Result result = new Result();
        try {
            String url = ApiUrls.getAddRecommendUrl();
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("resinfo", new StringBody(resInfo, Charset.forName("UTF-8")));
            String rawData = NetworkUtils2.post(url, multipartEntity);
            if (!StringUtils3.isEmpty(rawData)) {
                result.setRawData(rawData);
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(rawData);
                // optInt returns 0 when result is absent, so such a reply takes the failure branch
                // and reads errorMsg.
                int resultCode = jsonObject.optInt("result");
                result.setStatus(resultCode);
                if (resultCode == 0) {
                    result.setMessage(jsonObject.optString("errorMsg"));
                }
            } else {
                DataParser.processError(context, result, null, context.getString(R.string.exception_data_get_error));
            }
        } catch (Exception ex) {
            result.setStatus(0);
            ex.printStackTrace();
        }
        loader.handler.post(new ResultDeliveryFromFetch(this, result));
    }
}
