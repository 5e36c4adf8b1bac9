/*
 * Runs on the ResourceManager handler and passes the finished Result of a LoadAndDeliverTask to
 * its callback, with null as the first argument; when the callback is null, the result is dropped.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

// 把加载结果交给回调
public class DeliverResultTask implements Runnable {
    public final LoadAndDeliverTask task;
    public final Result result;

    public DeliverResultTask(LoadAndDeliverTask task, Result result) {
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
