/*
 * Handles the TDataList that FlowerFetchTask produces for fetchUserFlowers, passing the page's
 * list to onSuccess when the result code is 1 and the error message otherwise.
 */
package app.flower.detail;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.to.TDataList;

import java.util.List;

import app.common.task.BaseAsyncTask;

/**
 * 用户花信息
 */

public class UserFlowerListTask extends BaseAsyncTask {
    public final FlowerManager.UserFlowerCallback callback;
    public final FlowerManager manager;

    public UserFlowerListTask(FlowerManager manager, FlowerManager.UserFlowerCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        TDataList<UserFlower> list = (TDataList<UserFlower>) result;
        // Result code 1 marks success, the same rule the loader and Retrofit paths use.
        if (list.getResult() == 1) {
            List<UserFlower> flowerList = list.getData().getList();
            if (callback != null) callback.onSuccess(flowerList);
        } else {
            String erroMsg = list.getErrorMsg();
            if (callback != null) callback.onError(erroMsg);
        }
    }
}
