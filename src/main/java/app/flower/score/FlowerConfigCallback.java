/*
 * Routes a loaded flower configuration to a CountCallback. A load result of 1 or 2 is passed on
 * through onResult, and any other value calls onComplete. A null object is ignored, so neither
 * method is called.
 */
package app.flower.score;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.misavio.flower.model.MoocFlowerConfig;

public class FlowerConfigCallback extends BaseAsyncTask {

    public final FlowerDataManager owner;
    public final FlowerDataManager.CountCallback callback;

    public FlowerConfigCallback(FlowerDataManager manager, FlowerDataManager.CountCallback c) {
        owner = manager;
        callback = c;
    }

    @Override
    public void onPostExecute(Object o) {
        if (o != null) {
            MoocFlowerConfig result = (MoocFlowerConfig) o;
            if (result.getLoadResult() == 1 || result.getLoadResult() == 2) {
                if (callback != null) {
                    callback.onResult(result.getLoadResult());
                }
            } else {
                if (callback != null) callback.onComplete();
            }
        }
    }
}
