package app.contacts;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.contacts.ContactFlowerLoader.FlowerBatchState;

import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.fanzhou.to.TDataList;

import java.util.List;

/**
 * Per-batch callback for flower loading. Each finished batch adds its list to the shared state,
 * and the caller's callback fires only when completed reaches requested.
 */
public class FlowerPageCallback extends BaseAsyncTask {

    public final ContactFlowerLoader loader;
    public final TaskCallback callback;
    public final FlowerBatchState state;

    public FlowerPageCallback(ContactFlowerLoader contactFlowerLoader, TaskCallback taskCallback, FlowerBatchState flowerBatchState) {
        this.loader = contactFlowerLoader;
        this.callback = taskCallback;
        this.state = flowerBatchState;
    }


    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object obj) {
    }

    @Override
    public void onPostExecute(Object obj) {
        // With a null callback the batch is not even counted as completed.
        if (callback != null) {
            FlowerBatchState.nextCompleted(state);
            TDataList<FriendFlowerData> dataList = (TDataList<FriendFlowerData>) obj;
            if (dataList.getData() != null) {
                List<FriendFlowerData> list = dataList.getData().getList();
                if (list != null) {
                    FlowerBatchState.getFlowers(state).addAll(list);
                }
                // For example, with 3 batches the first two only add their lists. The third makes
                // completed 3, swaps the merged list into its own response and passes that
                // response on.
                if (FlowerBatchState.getCompleted(state) >= FlowerBatchState.getRequested(state)) {
                    dataList.getData().setList(FlowerBatchState.getFlowers(state));
                    callback.onPostExecute(obj);
                }
            } else if (FlowerBatchState.getCompleted(state) >= FlowerBatchState.getRequested(state)) {
                callback.onPostExecute(obj);
            }
        }
    }
}
