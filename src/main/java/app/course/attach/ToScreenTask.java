/*
 * Runnable that asks the server to put a page on screen. It reads "toScreen" and "toScreenUrl"
 * from the given JSON and posts a "toScreen" command carrying that URL to ReaderUrls.sendCmdUrl()
 * only when toScreen is non-zero. Null or empty input returns at once, errors are printed, and the
 * response is ignored.
 */
package app.course.attach;

import app.api.urls.ReaderUrls;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

@NBSInstrumented
public class ToScreenTask implements Runnable {
    public final RequestSender owner;
    public final String json;

    public ToScreenTask(RequestSender owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (StringUtils3.isNullOrEmpty(json)) return;

            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            int toScreen = jsonObject.optInt("toScreen", 0);
            String toScreenUrl = jsonObject.optString("toScreenUrl");

            // A missing toScreen defaults to 0, so only input that sets it to a non-zero value
            // sends anything.
            if (toScreen == 0) return;
            String url = ReaderUrls.sendCmdUrl();
            List<NameValuePair> params = new ArrayList<>();
            JSONObject jsonData = new JSONObject();
            JSONObject jsonContent = new JSONObject();
            jsonData.put("cmd", "toScreen");
            jsonContent.put("opt", 1);
            jsonContent.put("url", toScreenUrl);
            jsonData.put("content", jsonContent);
            // Example: {"toScreen":1,"toScreenUrl":"u"} yields the form field
            // data={"cmd":"toScreen","content":{"opt":1,"url":"u"}}. A missing toScreenUrl sends
            // an empty url.
            String jsonStr = NBSJSONObjectInstrumentation.toString(jsonData);
            NameValuePair p = new BasicNameValuePair("data", jsonStr);
            params.add(p);
            NetworkUtils2.requestPost(url, params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
