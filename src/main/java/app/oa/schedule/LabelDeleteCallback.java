/*
 * Retrofit callback for a label-delete request that updates local data through ScheduleDbHelper
 * depending on the outcome. On a connection failure or a server result of 0, each ScheduleInfo in
 * the list whose stored state is 0 is set to 2. On a result of 1, the label row is deleted locally
 * by its cid. An unsuccessful HTTP status, a null parse or any other result code writes nothing.
 */
package app.oa.schedule;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.json.adapter.GsonHolder;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleServerResult;

import java.util.List;

import app.attachment.media.ListUtils;

public final class LabelDeleteCallback implements Callback<String> {
    public final ScheduleLabelInfo label;
    /**
     * Raw list whose elements are cast to ScheduleInfo in every loop, so an element of another
     * type throws ClassCastException.
     */
    public final List list;
    public final Context context;

    public LabelDeleteCallback(Context context, ScheduleLabelInfo label, List list) {
        this.context = context;
        this.label = label;
        this.list = list;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        Log.i("aaaa", "删除标签连接失败: " + throwable.getMessage());
        if (!ListUtils.isEmpty(this.list))
            for (int i = 0; i < this.list.size(); i++) {
                // Only entries whose stored state is 0 move to 2. Entries in any other state are
                // left as they are, so a repeated failure writes nothing new for entries already
                // moved.
                if (ScheduleDbHelper.getInstance(this.context).getScheduleState(((ScheduleInfo)this.list.get(i)).getCid()) == 0)
                    ScheduleDbHelper.getInstance(this.context).setScheduleState(((ScheduleInfo)this.list.get(i)).getCid(), 2);
            }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A non-2xx status returns here without touching the database, unlike onFailure, which
        // does change states.
        if (!response.isSuccessful())
            return;
        String body = response.body();
        ScheduleServerResult scheduleServerResult = GsonHolder.fromJson(body, ScheduleServerResult.class);
        if (scheduleServerResult != null && scheduleServerResult.result == 1) {
            Log.i("aaaa", "标签删除成功");
            // The label is removed from the local database only on result 1, keyed by the label's
            // cid.
            ScheduleDbHelper.getInstance(this.context).deleteLabel(this.label.getCid());
            if (!ListUtils.isEmpty(this.list)) {
                int i = 0;
                while (true) {
                    if (i >= this.list.size())
                        return;
                    if (ScheduleDbHelper.getInstance(this.context).getScheduleState(((ScheduleInfo)this.list.get(i)).getCid()) == 0)
                        ScheduleDbHelper.getInstance(this.context).setScheduleState(((ScheduleInfo)this.list.get(i)).getCid(), 0);
                    i++;
                }
            }
        } else {
            // Only result 0 changes states here. A null parse or any other code falls through with
            // no writes.
            if (scheduleServerResult != null && scheduleServerResult.result == 0) {
                Log.i("aaaa", "标签删除失败： " + scheduleServerResult.errorMsg);
                if (!ListUtils.isEmpty(this.list)) {
                    int i = 0;
                    while (true) {
                        if (i >= this.list.size())
                            return;
                        if (ScheduleDbHelper.getInstance(this.context).getScheduleState(((ScheduleInfo)this.list.get(i)).getCid()) == 0)
                            ScheduleDbHelper.getInstance(this.context).setScheduleState(((ScheduleInfo)this.list.get(i)).getCid(), 2);
                        i++;
                    }
                }
            }
        }
    }
}
