/*
 * Adapts the score-list task's result to a MemberDataCallback. Result 1 delivers the list through
 * onLoaded. Any other code, including a null result, goes to onError with the server message, or
 * an empty string when there is no result.
 */
package app.flower.score;

import com.elnoren.mobile.misavio.flower.model.MoocStaticData;
import com.fanzhou.to.TDataListNew;

import app.common.task.BaseAsyncTask;

import java.util.List;

@SuppressWarnings("unchecked")
public class TaskListCallback extends BaseAsyncTask {

    public final FlowerDataManager owner;
    public final FlowerDataManager.MemberDataCallback callback;

    public TaskListCallback(FlowerDataManager manager, FlowerDataManager.MemberDataCallback c) {
        owner = manager;
        callback = c;
    }

    @Override
    public void onPostExecute(Object o) {
        // The cast expects a TDataListNew; any other object type throws ClassCastException here.
        TDataListNew<MoocStaticData> msg = (TDataListNew<MoocStaticData>) o;
        if (msg != null && msg.getResult() == 1) {
            List<MoocStaticData> data = msg.getData();
            if (callback != null) callback.onLoaded(data);
        } else {
            String message = (msg != null) ? msg.getMsg() : "";
            if (callback != null) callback.onError(message);
        }
    }

}
