/*
 * Sends a read-status update for one approval in the background and reports the outcome to an
 * UpdateCallback on the main thread. The URL comes from the userId, approvalId, typeId and status
 * fields, so set them through the constructor or setters before execute.
 */
package oa.approval;

import android.os.AsyncTask;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class UpdateTask extends AsyncTask<String, Integer, Boolean> {
    public UpdateCallback callback;
    public String userId;
    public String approvalId;
    public int typeId;
    public int status;

    public UpdateTask(UpdateCallback callback, String userId, String approvalId, int typeId, int status) {
        this.callback = callback;
        this.userId = userId;
        this.approvalId = approvalId;
        this.typeId = typeId;
        this.status = status;
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public Boolean doInBackground(String... strings) {
        String subUrl = LiveSession.buildReadStatusUpdateUrl(userId, approvalId, typeId, status);
        String json = NetworkUtils2.get(subUrl);
        boolean success = false;
        // An empty response counts as success
        if (StringUtils3.isEmpty(json)) return true;
        try {
            JSONObject jso = NBSJSONObjectInstrumentation.init(json);
            // A body with success true, or with no success key at all, counts as success. Only an
            // explicit false success or an unparsable body fails; for example, a success value of
            // false reaches the getBoolean below and returns false.
            if (jso.has("success") && jso.getBoolean("success")) return true;
            if (!jso.has("success")) return true;
            success = jso.getBoolean("success");
        } catch (Exception e) {
            // Malformed JSON ends here and is reported as a failure.
            success = false;
        }
        return success;
    }

    @Override
    public void onPostExecute(Boolean success) {
        if (success && this.callback != null) {
            this.callback.onSuccess();
            return;
        }
        // Every failure reaches the callback with the same fixed message, whatever the cause.
        if (this.callback != null && !success)
            this.callback.onFailure("更新失败");
    }
}
