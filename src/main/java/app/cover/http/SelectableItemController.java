/*
 * Rejection policy for a thread pool: a turned-away task runs at once on the submitting thread,
 * which slows the submitter while the pool is full. After shutdown the task is discarded without
 * notice.
 */
package app.cover.http;

import com.elnoren.http.HttpModule;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Takes a task the http pool turns away (all 256 threads busy): it runs on the thread that
 * submitted it, unless the pool has been shut down, when it is dropped.
 */
public class SelectableItemController implements RejectedExecutionHandler {
    public final HttpModule module;

    public SelectableItemController(HttpModule module) {
        this.module = module;
    }

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            task.run();
        }
    }
}
