package app.oa.schedule;

import android.content.Context;
import android.util.Log;

import com.elnoren.mobile.mobileoa.schedule.ScheduleActionParm;
import com.elnoren.mobile.mobileoa.schedule.ScheduleServerResult;
import com.elnoren.mobile.mobileoa.schedule.ServerScheduleData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.json.adapter.GsonHolder;
import app.common.util.StringUtils3;

public final class PushTodosCallback implements Callback<String> {
    public final ScheduleActionParm parm;
    public final Context context;
    public final String account;

    public PushTodosCallback(Context context, String account, ScheduleActionParm parm) {
        this.context = context;
        this.account = account;
        this.parm = parm;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        Log.i("aaaa", "推送待办连接失败: " + throwable.getMessage());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful())
            return;
        String body = response.body();
        if (StringUtils3.isEmpty(body)) {
            Log.i("aaaa", "推送待办服务器返回为空");
            return;
        }
        ScheduleServerResult scheduleServerResult = GsonHolder.fromJson(body, ScheduleServerResult.class);
        if (scheduleServerResult != null && scheduleServerResult.getResult() == 1) {
            for (ServerScheduleData serverScheduleData : (List<ServerScheduleData>) GsonHolder.fromJson(scheduleServerResult.getData(), (new SchedulePushListType(this)).getType())) {
                // Stores the pairing of the returned cId with the server id before resetting that
                // cId's state to 0.
                ScheduleDbHelper.getInstance(this.context).saveTodoMapping(serverScheduleData.getcId(), serverScheduleData.getId());
                ScheduleDbHelper.getInstance(this.context).setScheduleState(serverScheduleData.getcId(), 0);
            }
            // Applied once, after every returned item has been handled.
            ScheduleDbHelper.getInstance(this.context).markTodosPushed(this.account);
            // The logged count comes from the request, not from the returned list.
            Log.i("aaaa", "成功推送待办条数：" + this.parm.getTodos().size());
        } else {
            if (scheduleServerResult != null && scheduleServerResult.getResult() == 0)
                Log.i("aaaa", "推送待办失败：" + scheduleServerResult.getErrorMsg());
        }
    }
}
