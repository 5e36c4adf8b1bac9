package app.oa.schedule;

import android.content.Context;
import android.util.Log;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleServerResult;

import app.common.util.StringUtils2;
import app.json.adapter.GsonHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddTodoCallback implements Callback<String> {

    public final Context context;
    public final ScheduleInfo info;

    public AddTodoCallback(Context context, ScheduleInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.i("aaaa", "新增待办请求失败: https://todo.example/interface/todo/addtodo");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String body = response.body();
        ScheduleServerResult result = GsonHolder.fromJson(body, ScheduleServerResult.class);
        // The sid is worked out before the result code is checked. It is 0 when the body did not
        // parse, and it is only used on the success branch.
        int sid = result == null ? 0 : StringUtils2.toInt((Object) result.getData());
        if (result != null && result.getResult() == 1) {
            //上传到服务器成功
            ScheduleDbHelper.getInstance(context).updateSid(info.getCid(), sid);
            ScheduleDbHelper.getInstance(context).updateSyncState(info.getCid(), 0);
            Log.i("aaaa", "新增待办服务器返回成功:"+body);

        } else if (result != null && result.getResult() == 0) {
            Log.i("aaaa", "新增待办服务器返回失败:"+result.getErrorMsg());
        }
    }

}
