/*
 * Handles the server reply to the bulk upload of local recent records. Only a JSON reply whose
 * result is 1 counts as success. On success the current user's local rows are cleared and the
 * server list is downloaded again through loadRecentList. A blank body, any other result, read or
 * parse errors, and failed requests leave the local rows in place, so the next syncRecent uploads
 * them again.
 */
package app.recent.sync;

import app.common.util.StringUtils3;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class SyncResultCallback implements Callback<ResponseBody> {

    public final UploadRecentTask uploadTask;

    public SyncResultCallback(UploadRecentTask uploadRecentTask) {
        this.uploadTask = uploadRecentTask;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody rb = response.body();
        if (rb == null) {
            return;
        }
        try {
            JSONObject jo = null;
            String respString = rb.string();
            if (StringUtils3.isBlank(respString)) {
                return;
            }
            jo = NBSJSONObjectInstrumentation.init(respString);
            int result = jo.optInt("result");
            if (result == 1) {
                // 数据同步成功，
                LoadRecentCallback callback = uploadTask.callback;
                callback.manager.clearLocalRecords(callback.context);
                callback.service.loadRecentList(callback.context);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
