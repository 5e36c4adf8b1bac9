/*
 * Turns the PetalsStandardValue from PetalsLoadTask into a PetalsCallback call: load result 1 or 2
 * goes to onLoaded with that code, 0 or any other code goes to onError, and a null result calls
 * neither.
 */
package app.flower.detail;

import com.elnoren.mobile.resource.flower.PetalsStandardValue;

import app.common.task.BaseAsyncTask;

/**
 * 读取花瓣
 */

public class PetalsResultTask extends BaseAsyncTask {

    public final FlowerManager.PetalsCallback callback;
    public final FlowerManager manager;

    public PetalsResultTask(FlowerManager manager, FlowerManager.PetalsCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        if (result != null) {
            PetalsStandardValue value = (PetalsStandardValue) result;
            if (value.getLoadResult() == 1
                    || value.getLoadResult() == 2) {
                if (callback != null)
                    callback.onLoaded(value.getLoadResult());
            } else {
                if (callback != null)
                    callback.onError();
            }
        }
    }
}
