/*
 * Background fetch of a message body that checks which account it was meant for. run performs an
 * HTTP GET on the url and, when the reply's result is 1, reads msg.body as nested JSON and takes
 * its hddUid. It then posts a UidChangeRunnable to resultHandler, so the comparison runs on that
 * handler's thread.
 */
package app.push;

import android.os.Handler;
import android.text.TextUtils;

import app.common.util.NetworkUtils2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class UidFetchRunnable implements Runnable{

    public final PushMessageHandler handler;
    public final String url;
    public final Handler resultHandler;

    public UidFetchRunnable(PushMessageHandler handler, String url, Handler resultHandler) {
        this.handler = handler;
        this.url = url;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        try {
            // Blocking network call; it runs on the thread started by fetchMessageBody.
            String result = NetworkUtils2.httpGet(url, false);
            if (TextUtils.isEmpty(result)) {
                return;
            }

            int resultCode = 0;
            JSONObject json = null;
            json = NBSJSONObjectInstrumentation.init(result);
            resultCode = json.optInt("result");
            // Any result code other than 1 ends the run without an event.
            if (resultCode == 1) {
                JSONObject msgJson = json.optJSONObject("msg");
                String body = msgJson.optString("body");
                // body is itself a JSON string and needs its own parse.
                JSONObject bodyJson = NBSJSONObjectInstrumentation.init(body);
                String hddUid = bodyJson.optString("hddUid");

                resultHandler.post(new UidChangeRunnable(this, hddUid));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
