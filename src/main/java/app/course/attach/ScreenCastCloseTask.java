/*
 * Sends a single command to the send-command endpoint as a form POST. Its only field, data, holds
 * a JSON object with the cmd value. The reply is not read, and every failure, whether in JSON
 * building, encoding or the network, is only printed, so the caller learns nothing of the outcome.
 */
package app.course.attach;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@NBSInstrumented
public class ScreenCastCloseTask implements Runnable {
    public final RequestSender owner;

    public ScreenCastCloseTask(RequestSender owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String url = ApiUrls.sendCmdUrl();
            List<NameValuePair> params = new ArrayList<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", "colsePPTLiveScreen");
            params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(jsonObject)));
            NetworkUtils2.post(url, params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
