/*
 * Collects ThrowingRunnable tasks and runs them when runPending is called. Plain tasks run at
 * once, in insertion order, on the calling thread, while delayed tasks are wrapped in SafeTask and
 * posted to the main thread. Both lists are emptied afterwards, so each added task is run or
 * posted by one runPending call only.
 */
package app.cache.task;

import android.os.Handler;
import android.os.Looper;

import core.util.ThrowingRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户进行想要执行的任务进行入队列来延迟执行
 */
public class TaskQueue {

    public static final TaskQueue INSTANCE = new TaskQueue();

    /**
     * Tasks run synchronously by runPending.
     */
    public List<ThrowingRunnable> tasks = new ArrayList<>();

    public List<ThrowingRunnable> delayedTasks = new ArrayList<>();

    public TaskQueue() {
    }

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public void addDelayedTask(ThrowingRunnable task) {
        delayedTasks.add(task);
    }

    public void addTask(ThrowingRunnable task) {
        tasks.add(task);
    }

    public void runPending() {
        for (ThrowingRunnable task : tasks) {
            try {
                // A failing task is logged and the loop goes on with the next one, so one failure
                // does not skip the rest.
                task.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // After clearing, a second runPending call runs nothing until new tasks are added.
        tasks.clear();

        // Delayed tasks are posted 600 ms later on the main thread and then removed from the
        // queue, so each is posted once.
        Handler handler = new Handler(Looper.getMainLooper());
        for (ThrowingRunnable task : delayedTasks) {
            handler.postDelayed(new SafeTask(this, task), 600L);
        }
        delayedTasks.clear();
    }
}
