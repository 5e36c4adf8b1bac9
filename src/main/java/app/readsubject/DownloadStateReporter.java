/*
 * Turns download callbacks for one task into JSON messages for the band manager's listener. Each
 * reporting callback clears the shared result object, sets a status code (1 waiting, 2 progress, 3
 * paused, 4 finished), serialises it with the app's Gson instance into the data field and sends it
 * with the executor's command and result 1. The failure and stop callbacks are empty, so a
 * listener gets no message for those states.
 */
package app.readsubject;

import com.elnoren.mobile.webapp.ExecutorData;
import com.elnoren.mobile.webapp.LakalaBandManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.downloadcenter.adapter.listener.DownloadListener;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

@NBSInstrumented
public class DownloadStateReporter implements DownloadListener {

    private final LakalaBandManager manager;
    /**
     * Key of the download task this reporter follows; callbacks for other task keys still send a
     * message, but its JSON object has no fields.
     */
    private final String key;
    /**
     * One instance is reused across all callbacks, and each callback calls clear on it before
     * setting its own fields.
     */
    private final LakalaBandManager.DownloadResult result;
    /**
     * Supplies the cmd value echoed in every message.
     */
    private final ExecutorData data;

    public DownloadStateReporter(
            LakalaBandManager manager,
            String key,
            LakalaBandManager.DownloadResult result,
            ExecutorData data) {
        this.manager = manager;
        this.key = key;
        this.result = result;
        this.data = data;
    }

    @Override
    public void onFinished(String path, String taskKey) {
        // Without a listener no JSON is built at all; the same early return opens every reporting
        // callback.
        if (LakalaBandManager.getListener(manager) == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // Only the tracked task fills the object; for a different taskKey the try block adds
            // nothing and the listener still receives an empty object.
            if (key.equals(taskKey)) {
                result.clear();
                json.put("cmd", data.getCmd());
                json.put("result", 1);
                // Completion sets only the status; sizes and speed are left to whatever clear
                // produced.
                result.status = 4;
                Gson gson = GsonHelper.getGson();
                // The instanceof branch always takes the instrumented path, since the variable is
                // declared as Gson.
                json.put("data", !(gson instanceof Gson) ? gson.toJson(result) : NBSGsonInstrumentation.toJson(gson, result));
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the message is still sent with whatever fields were
            // added before the failure.
            e.printStackTrace();
        }
        LakalaBandManager.getListener(manager).onMessage(NBSJSONObjectInstrumentation.toString(json));
    }

    @Override
    public void onWaiting(String taskKey) {
        if (LakalaBandManager.getListener(manager) == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            if (key.equals(taskKey)) {
                result.clear();
                json.put("cmd", data.getCmd());
                json.put("result", 1);
                result.status = 1;
                Gson gson = GsonHelper.getGson();
                json.put("data", !(gson instanceof Gson) ? gson.toJson(result) : NBSGsonInstrumentation.toJson(gson, result));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LakalaBandManager.getListener(manager).onMessage(NBSJSONObjectInstrumentation.toString(json));
    }

    @Override
    public void onPaused(String taskKey) {
        if (LakalaBandManager.getListener(manager) == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            if (key.equals(taskKey)) {
                result.clear();
                json.put("cmd", data.getCmd());
                json.put("result", 1);
                result.status = 3;
                Gson gson = GsonHelper.getGson();
                json.put("data", !(gson instanceof Gson) ? gson.toJson(result) : NBSGsonInstrumentation.toJson(gson, result));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LakalaBandManager.getListener(manager).onMessage(NBSJSONObjectInstrumentation.toString(json));
    }

    @Override
    public void onProgress(
            long downloadSize,
            long fileSize,
            int downloadSpeed,
            String taskKey) {
        if (LakalaBandManager.getListener(manager) == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            if (key.equals(taskKey)) {
                result.clear();
                json.put("cmd", data.getCmd());
                json.put("result", 1);
                // Example: downloadSize 512000, fileSize 1024000 and downloadSpeed 64 are copied
                // as they are with status 2; no percentage is computed here.
                result.finishedSize = downloadSize;
                result.totalSize = fileSize;
                result.speed = downloadSpeed;
                result.status = 2;
                Gson gson = GsonHelper.getGson();
                json.put("data", !(gson instanceof Gson) ? gson.toJson(result) : NBSGsonInstrumentation.toJson(gson, result));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LakalaBandManager.getListener(manager).onMessage(NBSJSONObjectInstrumentation.toString(json));
    }

    /**
     * Failure and stop produce no report.
     */
    @Override
    public void onFailed(String taskKey) {
    }

    @Override
    public void onStopped(String taskKey) {
    }

}
