/*
 * Fetches the latest state of one approval in the background and passes it to an
 * ApprovalInfoCallback. doInBackground builds the URL from the userId, approvalId and typeId
 * fields, then fetches and parses it, storing either approvalInfo or errorMsg. onPostExecute then
 * reports the result on the main thread. Set the fields through the constructor or setters before
 * execute, since the background step reads them.
 */
package oa.approval;

import android.os.AsyncTask;
import android.util.Log;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.json.adapter.GsonHolder;

import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class FetchNewestApprovalTask extends AsyncTask<String, Integer, Boolean> {
    public ApprovalInfo approvalInfo;
    public String errorMsg;
    public ApprovalInfoCallback callback;
    public String userId;
    public String approvalId;
    public int typeId;

    public FetchNewestApprovalTask(ApprovalInfoCallback callback, String userId, String approvalId, int typeId) {
        this.callback = callback;
        this.userId = userId;
        this.approvalId = approvalId;
        this.typeId = typeId;
    }

    public void setCallback(ApprovalInfoCallback callback) {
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

    @Override
    public void onPreExecute() {

    }

    @Override
    public Boolean doInBackground(String... strings) {
        String subUrl = LiveSession.buildNewestApprovalUrl(userId, approvalId, typeId);
        String json = NetworkUtils2.get(subUrl);
        Log.i("aaa", json);
        // A null or empty body stops here with an error message, before any JSON parsing.
        if (StringUtils3.isEmpty(json)) {
            errorMsg = "服务器数据有误";
            return false;
        }
        try {
            JSONObject jso = NBSJSONObjectInstrumentation.init(json);
            if (jso.has("success") && jso.getBoolean("success")) {
                // The data value is parsed again as JSON, and approveNewest must hold non-empty
                // text for success. Any JSON or Gson exception goes to the catch and yields a
                // parse-error message.
                jso = NBSJSONObjectInstrumentation.init(jso.getString("data"));
                if (jso.has("approveNewest") && !StringUtils3.isEmpty(jso.getString("approveNewest"))) {
                    approvalInfo = GsonHolder.fromJson(jso.getString("approveNewest"), ApprovalInfo.class);
                    return true;
                }
                errorMsg = "内容数据为空";
                return false;
            }
            errorMsg = "获取失败";
            return false;
        } catch (Exception e) {
            errorMsg = "解析错误";
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean success) {
        // Exactly one callback method runs per task, and none runs when callback is null.
        if (success && this.callback != null) {
            this.callback.onSuccess(approvalInfo);
            return;
        }
        if (this.callback != null && !success) this.callback.onFailure(errorMsg);
    }
}
