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

public final class EditTodoCallback implements Callback<String> {

    public final Context context;
    public final ScheduleInfo info;

    public EditTodoCallback(Context context, ScheduleInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.i("aaaa", "修改待办请求失败:https://todo.example/interface/todo/edittodo");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Non-2xx responses are dropped without any log, unlike the empty-body case below.
        if (response.isSuccessful()) {
            ScheduleServerResult result = null;
            String body = response.body();
            if (StringUtils3.isEmpty(body)) {
                Log.i("aaaa", "修改待办失败： 服务器返回数据为空" );
            } else {
                result = GsonHolder.fromJson(body, ScheduleServerResult.class);
                // In every path other than result 1, the sync state keeps whatever value it had
                // before.
                if (result != null && result.result == 1) {
                    //修改待办成功
                    ScheduleDbHelper.getInstance(context).updateSyncState(info.getCid(),0);
                    Log.i("aaaa", "修改待办成功");
                } else if (result != null && result.result == 0) {
                    Log.i("aaaa", "修改待办失败： " + result.errorMsg);
                }
            }
        }
    }
}
