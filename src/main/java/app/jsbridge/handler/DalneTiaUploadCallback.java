/*
 * Listens to an UploadTask2 for an edited image. onStart shows the WebClient loading indicator,
 * and onResult hides it and reads the server's JSON. On success it hands the returned objectId and
 * resid, with the local imagePath, to EditImageAction.sendFileInfo, which replies to the page.
 * Progress updates are ignored.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.fanzhou.loader.Result;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.dalnetia.UploadTask2;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class DalneTiaUploadCallback implements UploadTask2.RecognizeListener {

    public final EditImageAction owner;
    public final String imagePath;

    public DalneTiaUploadCallback(EditImageAction owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onResult(Result result) {
        // The owner's webClient may be null, so each indicator call is guarded; loading is hidden
        // before any early return below.
        WebClient webClient = owner.webClient;
        if (webClient != null) {
            webClient.hideLoading();
        }
        try {
            if (StringUtils3.isEmpty(result.getRawData())) {
                return;
            }
            JSONObject json = NBSJSONObjectInstrumentation.init(result.getRawData());
            // Only a true "result" flag leads on. The "data" string is then parsed by Gson into
            // DalneTiaFile1, and a null parse result sends nothing.
            if (json.optBoolean("result")) {
                Gson gson = GsonHelper.getGson();
                String dataString = json.optString("data");
                DalneTiaFile1 file = !(gson instanceof Gson) ? gson.fromJson(dataString, DalneTiaFile1.class)
                        : NBSGsonInstrumentation.fromJson(gson, dataString, DalneTiaFile1.class);
                if (file != null) {
                    owner.sendFileInfo(imagePath, file.getObjectId(), file.getResid());
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged, so the page receives no reply.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        WebClient webClient = owner.webClient;
        if (webClient != null) {
            webClient.showLoading();
        }
    }
}
