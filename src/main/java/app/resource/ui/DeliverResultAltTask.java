/*
 * Runs on the ResourceManager handler and hands the Result loaded by LoadAndDeliverAltTask to its
 * callback, with null as the first argument; nothing happens when the callback is null.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

public class DeliverResultAltTask implements Runnable {
    public final LoadAndDeliverAltTask task;
    public final Result result;

    public DeliverResultAltTask(LoadAndDeliverAltTask task, Result result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (task
                .callback != null) {
            task
                    .callback.onComplete(null, result);
        }
    }
}
