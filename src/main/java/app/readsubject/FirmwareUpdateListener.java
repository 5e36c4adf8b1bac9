/*
 * Turns the band firmware-update callbacks into command results for RunCmdHandler. One
 * UpdateResult and one JSONObject are shared across all callbacks. Each event first updates
 * status, and progress during progress events. It then serializes the UpdateResult into the JSON's
 * data field, marks the command as succeeded or failed, and posts that same JSON object. A
 * JSONException from put is printed, and in that case nothing is posted.
 */
package app.readsubject;

import android.util.Log;

import com.elnoren.mobile.webapp.RunCmdHandler;
import com.google.gson.Gson;
import com.landicorp.android.band.interfaces.LDUpdateFirmwareListener;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

import ui.popup.GsonHelper;

@NBSInstrumented
public class FirmwareUpdateListener implements LDUpdateFirmwareListener {
    private final RunCmdHandler handler;
    private final RunCmdHandler.UpdateResult result;
    private final JSONObject resultJson;

    public FirmwareUpdateListener(RunCmdHandler handler, RunCmdHandler.UpdateResult result, JSONObject resultJson) {
        this.handler = handler;
        this.result = result;
        this.resultJson = resultJson;
    }

    @Override
    public void updateComplete() {
        // The status values used are 3 on completion, 2 on error and 1 during progress.
        result.status = 3;
        Log.i("RunCmdHandler", "updateDate: status:" + 3);
        try {
            Gson gson = GsonHelper.getGson();
            // Replaces the data field of the shared resultJson. Every post therefore carries only
            // the latest serialized state, not a history.
            resultJson.put("data", !(gson instanceof Gson) ? gson.toJson(result) : NBSGsonInstrumentation.toJson(gson, result));
            RunCmdHandler.onCmdSuccess(handler, resultJson);
            RunCmdHandler.postResult(handler, resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateError(int i) {
        // The error code i is neither stored in result nor posted. The failure carries only the
        // fixed message.
        result.status = 2;
        Log.i("RunCmdHandler", "updateDate: status:" + 2);
        try {
            Gson gson = GsonHelper.getGson();
            resultJson.put("data", !(gson instanceof Gson) ? gson.toJson(result) : NBSGsonInstrumentation.toJson(gson, result));
            RunCmdHandler.onCmdFailure(handler, resultJson, "更新出错");
            RunCmdHandler.postResult(handler, resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateProgress(int i) {
        Log.i("RunCmdHandler", "updateDate: status:" + 1 + "\t progress:" + i);
        // Progress is written before serialization, so the posted data holds the value i that just
        // arrived.
        result.progress = i;
        result.status = 1;
        try {
            Gson gson = GsonHelper.getGson();
            resultJson.put("data", !(gson instanceof Gson) ? gson.toJson(result) : NBSGsonInstrumentation.toJson(gson, result));
            RunCmdHandler.onCmdSuccess(handler, resultJson);
            RunCmdHandler.postResult(handler, resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
