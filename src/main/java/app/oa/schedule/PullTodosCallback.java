package app.oa.schedule;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleServerResult;
import com.elnoren.mobile.mobileoa.schedule.ServerLabelData;
import com.elnoren.mobile.mobileoa.schedule.ServerScheduleData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.json.adapter.GsonHolder;
import app.common.util.StringUtils3;
import app.attachment.media.PreferenceUtils;

@NBSInstrumented
public final class PullTodosCallback implements Callback<String> {
    /**
     * Used to build the pull-flag preference key, to look up labels, and by PullFailureRunnable in
     * its log line.
     */
    public final String account;
    public final Context context;
    public final Handler handler;
    /**
     * Called only from the posted runnables, never directly from this class.
     */
    public final PushCallback refresher;

    public PullTodosCallback(String account, Context context, Handler handler, PushCallback refresher) {
        this.account = account;
        this.context = context;
        this.handler = handler;
        this.refresher = refresher;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        // A connection failure never touches the database; it only reports through
        // PullFailureRunnable.
        this.handler.post(new PullFailureRunnable(this));
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful())
            return;
        String body = response.body();
        if (StringUtils3.isEmpty(body)) {
            Log.i("aaaa", "服务器返回为空" + "https://schedule.example/interface/synchrodata/pulldata?modifyTime=0&account=" + this.account);
            return;
        }
        ScheduleServerResult scheduleServerResult = GsonHolder.fromJson(body, ScheduleServerResult.class);
        if (scheduleServerResult != null && scheduleServerResult.getResult() == 1) {
            String data = scheduleServerResult.getData();
            long pullTime = 0L;
            String labelsJson = "";
            String todosJson = "";
            // Each missing key falls back to an empty string, or to 0 for pullTime. If parsing
            // throws, the values read before the exception are kept, and the preference write is
            // skipped when the exception comes before it.
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                if (jsonObject.has("todos")) {
                    todosJson = jsonObject.getString("todos");
                } else {
                    todosJson = "";
                }
                labelsJson = "";
                labelsJson = jsonObject.has("labels") ? jsonObject.getString("labels") : "";
                long serverPullTime = jsonObject.has("pullTime") ? jsonObject.getLong("pullTime") : pullTime;
                // The pull time is stored as text under account + "-SchedulePullFlag". For
                // example, account "a1" with pullTime 1700 writes "1700" under
                // "a1-SchedulePullFlag"; an absent pullTime writes "0".
                PreferenceUtils.putString(this.context, this.account + "-SchedulePullFlag", "" + serverPullTime);
            } catch (Exception exception) {
                // malformed data: the values read so far are used
            }
            Type type = (new SchedulePullListType(this)).getType();
            List<ServerScheduleData> list = (List<ServerScheduleData>)GsonHolder.fromJson(todosJson, type);
            // A null parse result becomes an empty list, so the loop and the later count log still
            // run.
            if (list == null)
                list = new ArrayList<ServerScheduleData>();
            Log.i("aaaa", todosJson);
            for (ServerScheduleData serverScheduleData : list) {
                // Entries with empty content are skipped. Otherwise the content JSON becomes a
                // ScheduleInfo whose sid is set to the server id.
                if (!StringUtils3.isEmpty(serverScheduleData.getContent())) {
                    ScheduleInfo scheduleInfo = new ScheduleInfo();
                    scheduleInfo = GsonHolder.fromJson(serverScheduleData.getContent(), ScheduleInfo.class);
                    scheduleInfo.setSid(serverScheduleData.getId());
                    Log.i("aaaa", scheduleInfo.getTitle() + " sid " + serverScheduleData.getId() + "操作类型  " + serverScheduleData.getDoType() + "  是否删除 " + serverScheduleData.getIsDeleted());
                    // Both local presence and the local row are looked up by server id. localInfo
                    // is only read in branches where exists is true.
                    boolean exists = ScheduleDbHelper.getInstance(this.context).hasSchedule(serverScheduleData.getId());
                    ScheduleInfo localInfo = ScheduleDbHelper.getInstance(this.context).getSchedule(serverScheduleData.getId());
                    if (!exists && serverScheduleData.getIsDeleted() == 0) {
                        ScheduleInfo insertedInfo = ScheduleManager2.create(this.context).insertSchedule(this.context, scheduleInfo);
                        ScheduleDbHelper.getInstance(this.context).setScheduleState(insertedInfo.getCid(), 0);
                        Log.i("aaaa", "插入服务端的待办新数据:" + scheduleInfo.getTitle() + ";" + serverScheduleData.getId());
                        continue;
                    }
                    // Present locally and deleted on the server: the local row is deleted.
                    if (exists && serverScheduleData.getIsDeleted() == 1) {
                        ScheduleManager2.create(this.context).deleteSchedule(this.context, localInfo);
                        Log.i("aaaa", "服务端的待办数据删除了:" + scheduleInfo.getSid());
                        continue;
                    }
                    // Present and live on both sides: only a local doType of 0 meeting a server
                    // doType of 2 is applied, by reusing the local cid and calling
                    // changeDoneState. Every other combination, including an item absent locally
                    // but deleted on the server, is left alone.
                    if (exists && serverScheduleData.getIsDeleted() == 0 && localInfo.getDoType() == 0 && serverScheduleData.getDoType() == 2) {
                        scheduleInfo.setCid(localInfo.getCid());
                        ScheduleManager2.create(this.context).changeDoneState(scheduleInfo);
                        Log.i("aaaa", "服务端的待办数据修改了:" + scheduleInfo.getTitle() + "位置信息： " + scheduleInfo.getOrderposition());
                    }
                }
            }
            Type labelType = (new LabelPullListType(this)).getType();
            List<ServerLabelData> labelList = (List<ServerLabelData>)GsonHolder.fromJson(labelsJson, labelType);
            if (labelList == null)
                labelList = new ArrayList<ServerLabelData>();
            for (ServerLabelData serverLabelData : labelList) {
                if (!StringUtils3.isEmpty(serverLabelData.getContent())) {
                    ScheduleLabelInfo scheduleLabelInfo = new ScheduleLabelInfo();
                    scheduleLabelInfo = GsonHolder.fromJson(serverLabelData.getContent(), ScheduleLabelInfo.class);
                    scheduleLabelInfo.setSid(serverLabelData.getId());
                    // Labels are matched by label name and account, not by server id.
                    boolean exists = ScheduleDbHelper.getInstance(this.context).hasLabel(this.account, serverLabelData.getLabelName());
                    ScheduleLabelInfo localLabel = ScheduleDbHelper.getInstance(this.context).getLabel(serverLabelData.getLabelName(), this.account);
                    // Absent locally and not deleted on the server: the label is inserted, and the
                    // state of the id returned by insertLabel is set to 0.
                    if (!exists && serverLabelData.getIsDeleted() == 0) {
                        int labelId = ScheduleDbHelper.getInstance(this.context).insertLabel(scheduleLabelInfo);
                        ScheduleDbHelper.getInstance(this.context).setLabelStateById(labelId, 0);
                        Log.i("aaaa", "插入服务端的标签新数据:" + serverLabelData.getLabelName());
                        continue;
                    }
                    // Deleted on the server: the label is removed locally unless its local doType
                    // is 1. Such a label also fails the next branch, which needs isDeleted 0, so
                    // it stays.
                    if (exists && serverLabelData.getIsDeleted() == 1 && localLabel.getDoType() != 1) {
                        ScheduleDbHelper.getInstance(this.context).removeLabel(localLabel, this.account);
                        Log.i("aaaa", "服务端的标签数据删除了:" + serverLabelData.getLabelName());
                        continue;
                    }
                    // Live on both sides: the relation is written twice with the id and account
                    // arguments in both orders, the same pair of calls PushLabelsCallback makes
                    // after a push.
                    if (exists && serverLabelData.getIsDeleted() == 0) {
                        ScheduleDbHelper.getInstance(this.context).insertLabelRelation(serverLabelData.getLabelName(), this.account, serverLabelData.getId());
                        ScheduleDbHelper.getInstance(this.context).insertLabelRelation(serverLabelData.getLabelName(), serverLabelData.getId(), this.account);
                        Log.i("aaaa", "服务端的标签数据替换本地存在的数据:" + serverLabelData.getLabelName());
                    }
                }
            }
            // Posted only after both loops finish, so refresher.onSuccess runs against the merged
            // database.
            this.handler.post(new PullCountLogRunnable(this, list, labelList));
        } else {
            if (scheduleServerResult != null && scheduleServerResult.getResult() == 0) {
                // The error message is logged right after posting; the refresher call itself runs
                // later on the handler's thread.
                this.handler.post(new PullErrorRunnable(this));
                Log.i("aaaa", scheduleServerResult.getErrorMsg());
            }
        }
    }
}
