/*
 * Retrofit callback for a label push that records the server ids returned for each label, marks
 * the account's labels as pushed and then notifies the refresher through the handler. Only a
 * result of 1 reaches the refresher; connection failures, empty bodies and result 0 are only
 * logged.
 */
package app.oa.schedule;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elnoren.mobile.mobileoa.schedule.PushLabelActionParm;
import com.elnoren.mobile.mobileoa.schedule.ScheduleServerResult;
import com.elnoren.mobile.mobileoa.schedule.ServerLabelData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.json.adapter.GsonHolder;
import app.common.util.StringUtils3;

public final class PushLabelsCallback implements Callback<String> {
    public final String account;
    public final Context context;
    public final Handler handler;
    /**
     * The request parameters, read here only for the label count in the success log.
     */
    public final PushLabelActionParm parm;
    public final PushCallback refresher;

    public PushLabelsCallback(Context context, String account, PushLabelActionParm parm, Handler handler, PushCallback refresher) {
        this.context = context;
        this.account = account;
        this.parm = parm;
        this.handler = handler;
        this.refresher = refresher;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        Log.i("aaaa", "onFailure: " + throwable.getMessage());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // The HTTP status is not checked; only the body content decides the outcome.
        String body = response.body();
        if (StringUtils3.isEmpty(body)) {
            Log.i("aaaa", "标签推送：服务器返回为空数据");
            return;
        }
        ScheduleServerResult scheduleServerResult = GsonHolder.fromJson(body, ScheduleServerResult.class);
        if (scheduleServerResult != null && scheduleServerResult.getResult() == 1) {
            // The data string is parsed into a list of labels. For each returned label, the
            // relation is written in both argument orders and its state is set to 0, keyed by
            // label name and account.
            for (ServerLabelData serverLabelData : (List<ServerLabelData>)GsonHolder.fromJson(scheduleServerResult.getData(), (new LabelPushListType(this)).getType())) {
                ScheduleDbHelper.getInstance(this.context).insertLabelRelation(serverLabelData.getLabelName(), this.account, serverLabelData.getId());
                ScheduleDbHelper.getInstance(this.context).setLabelState(serverLabelData.getLabelName(), this.account, 0);
                ScheduleDbHelper.getInstance(this.context).insertLabelRelation(serverLabelData.getLabelName(), serverLabelData.getId(), this.account);
            }
            // Runs once per successful response, after the loop, and covers the whole account.
            ScheduleDbHelper.getInstance(this.context).markLabelsPushed(this.account);
            // The logged count comes from the request parameters, not from the response list.
            Log.i("aaaa", "成功推送标签条数：" + this.parm.getLabels().size());
            this.handler.post(new LabelRefreshRunnable(this));
        } else {
            if (scheduleServerResult != null && scheduleServerResult.getResult() == 0)
                Log.i("aaaa", scheduleServerResult.getErrorMsg());
        }
    }
}
