/*
 * Routes a finished resource flower request to a SubFlowerCallback, passing the data list when the
 * FlowerDataList result code is 1 and its error message for any other code.
 */
package app.flower.detail;

import com.elnoren.mobile.resource.FlowerDataList;

import app.common.task.BaseAsyncTask;

/**
 * 花数据列表
 */

public class FlowerDataListTask extends BaseAsyncTask {
    public final FlowerManager.SubFlowerCallback callback;
    public final FlowerManager manager;

    public FlowerDataListTask(FlowerManager manager, FlowerManager.SubFlowerCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result, which ResourceFlowerTask returns when there are no keys to query, reaches
        // neither callback.
        if (result != null) {
            FlowerDataList dataList = (FlowerDataList) result;
            if (dataList.getResult() == 1) {
                if (callback != null) callback.onSuccess(dataList.getData());
            } else {
                if (callback != null) callback.onError(dataList.getErrorMsg());
            }
        }
    }

}
