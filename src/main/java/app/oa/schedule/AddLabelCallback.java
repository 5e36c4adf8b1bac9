/*
 * Handles the server reply to a label-creation request. A successful HTTP response is parsed into
 * a ScheduleServerResult. A result of 1 makes the nested data parse a second time to get the
 * server id. That id is written to the local label row as its sid, the row's sync state is set to
 * 0, and the id is passed to the ActionCallback. A result of 0 or a network failure is only
 * logged.
 */
package app.oa.schedule;

import android.content.Context;
import android.util.Log;

import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleServerResult;
import com.elnoren.mobile.mobileoa.schedule.ServerLabelData;

import app.json.adapter.GsonHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddLabelCallback implements Callback<String> {

    public final Context context;
    public final ScheduleLabelInfo info;
    /**
     * Receives the new server label id, after the local row has already been updated.
     */
    public final ActionCallback callback;

    public AddLabelCallback(Context context, ScheduleLabelInfo info, ActionCallback callback) {
        this.context = context;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.i("aaaa", "新建标签请求失败: https://todo.example/interface/todo/addtodo");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            ScheduleServerResult result;
            String body = response.body();
            result = GsonHolder.fromJson(body, ScheduleServerResult.class);

            // Any other result code, a null parse result or a non-2xx response leaves both the
            // local row and the callback untouched.
            if (result != null && result.result == 1) {
                ServerLabelData data = GsonHolder.fromJson(result.data, ServerLabelData.class);
                ScheduleDbHelper.getInstance(context).updateLabelSid(info.getCid(), data.getId());
                ScheduleDbHelper.getInstance(context).updateLabelSyncState(info.getCid(), 0);
                Log.i("aaaa", "添加标签成功： labelId：" + data.getId() + "返回结果： " + body );
                callback.onSelected(data.getId());
            } else if (result != null && result.result == 0) {
                Log.i("aaaa", "添加标签失败： " + result.errorMsg);
            }
        }
    }
}
