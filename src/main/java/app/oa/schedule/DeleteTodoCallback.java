package app.oa.schedule;

import android.content.Context;
import android.util.Log;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleServerResult;

import app.common.util.StringUtils3;
import app.json.adapter.GsonHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeleteTodoCallback implements Callback<String> {

    public final Context context;
    public final ScheduleInfo info;

    public DeleteTodoCallback(Context context, ScheduleInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.i("aaaa", "删除待办请求失败：https://todo.example/interface/todo/deltodo");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String body = response.body();
        if (StringUtils3.isEmpty(body)) {
            Log.i("aaaa", "删除待办服务器返回为空");
        } else {
            ScheduleServerResult result = GsonHolder.fromJson(body, ScheduleServerResult.class);
            // A null parse result, or any code other than 0 or 1, falls through without a log or a
            // change.
            if (result != null && result.result == 1) {
                Log.i("aaaa", "删除待办成功");
                ScheduleDbHelper.getInstance(context).deleteSchedule(info.getCid());


            } else if (result != null && result.result == 0) {
                Log.i("aaaa", "删除待办失败：" + result.errorMsg);
            }
        }
    }
}
