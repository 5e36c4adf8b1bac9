/*
 * Keeps a process-wide registry of download tasks in two static collections, one running and one
 * pending, shared by every instance. enqueue builds a task through createTask, which wraps the
 * caller's listeners in a TaskRemovingListener. It then offers the task to the pending queue and
 * calls startNext, which moves the queue head into running and executes it. When a task reports
 * completion, stop or error, that listener removes it from running and starts the next pending
 * task before passing the event on. Lookups, listener changes and cancels search running first,
 * then pending, and match on task id.
 */
package app.readsubject;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class DownloadManager2 {

    /**
     * Both collections are static, so every DownloadManager2 instance and every static method
     * works on the same task lists.
     */
    private static List<DownloadTask2> runningTasks = new ArrayList<DownloadTask2>();
    private static Queue<DownloadTask2> pendingTasks = new LinkedList<DownloadTask2>();

    private Context context;

    public DownloadManager2(Context context) {
        this.context = context;
    }

    /**
     * A linear scan that returns the first task whose getId equals taskId, or null. Every task in
     * the collection needs a non-null id, or the equals call throws.
     */
    public static DownloadTask2 findTask(Collection<DownloadTask2> tasks, String taskId) {
        for (DownloadTask2 task : tasks) {
            if (task.getId().equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Not synchronized, unlike isRunning and isPending. Running tasks take priority over pending
     * ones that share the same id.
     */
    public static DownloadTask2 getTask(String taskId) {
        DownloadTask2 temp = DownloadManager2.findTask(DownloadManager2.runningTasks, taskId);
        if (temp == null) {
            temp = DownloadManager2.findTask(DownloadManager2.pendingTasks, taskId);
        }
        return temp;
    }

    public static List getRunningTasks() {
        return runningTasks;
    }

    public static synchronized boolean containsTask(Collection<DownloadTask2> tasks, String taskId) {
        boolean flag = false;
        DownloadTask2 temp = DownloadManager2.findTask(tasks, taskId);
        if (temp != null) {
            flag = true;
        }
        return flag;
    }

    public static synchronized boolean isRunning(final String taskId) {
        return containsTask(runningTasks, taskId);
    }

    public static synchronized boolean isPending(final String taskId) {
        return containsTask(pendingTasks, taskId);
    }

    /**
     * Asks about pending first and running second. Each check takes the class lock on its own, so
     * the pair is atomic only when the caller already holds that lock, as enqueue does.
     */
    public static boolean isQueued(final String taskId) {
        return isPending(taskId) || isRunning(taskId);
    }

    public static int getTotalCount() {
        return getRunningCount() + getPendingCount();
    }

    public static synchronized int getRunningCount() {
        return runningTasks.size();
    }

    public static synchronized int getPendingCount() {
        return pendingTasks.size();
    }

    /**
     * Attaches the listener to the task's own listener set. It is not added to the composite that
     * createTask built. An unknown id is ignored.
     */
    public static synchronized void addListener(String downFrom, DownloadListener listener) {
        DownloadTask2 task;
        if ((task = findTask(runningTasks, downFrom)) == null) {
            task = findTask(pendingTasks, downFrom);
        }

        if (task != null) {
            task.addListener(listener);
        }
    }

    public static synchronized void removeListener(String downFrom, DownloadListener listener) {
        DownloadTask2 task;
        if ((task = findTask(runningTasks, downFrom)) == null) {
            task = findTask(pendingTasks, downFrom);
        }

        if (task != null) {
            task.removeListener(listener);
        }
    }

    /**
     * The running list is searched first, and a hit returns early, so a pending task with the same
     * id is left alone. Both paths call cancel, then send onStop with the value -2, then release
     * the task, and only after that drop it from its collection.
     */
    public static synchronized void cancel(final String taskId) {
        DownloadTask2 task = findTask(runningTasks, taskId);
        if (task != null) {
            task.cancel();
            task.getListener().onStop(taskId, -2);
            task.release();
            runningTasks.remove(task);
            return;
        }
        task = findTask(pendingTasks, taskId);
        if (task != null) {
            task.cancel();
            task.getListener().onStop(taskId, -2);
            task.release();
            pendingTasks.remove(task);
        }
    }

    /**
     * The whole build-check-queue sequence runs under the class lock, so two callers with the same
     * id cannot both get past isQueued.
     */
    public void enqueue(String taskId, String taskType, Map<String, String> params,
                        Map<String, File> files, Map<String, String> extraParams, int duration, DownloadListener... listeners) {
        synchronized (DownloadManager2.class) {
            DownloadTask2 task = createTask(taskId, taskType, params, files, extraParams, duration, listeners);
            // The task is built before this check. If the id is already pending or running, the
            // new task and its listeners are discarded, and nothing is attached to the task
            // already queued.
            if (isQueued(taskId)) {
                return;
            }
            enqueueTask(task);
        }
    }

    /**
     * Synchronized on this instance, not on the class. Called from enqueue and from
     * TaskRemovingListener, it already runs under the class lock. An empty queue makes it a no-op.
     */
    public synchronized void startNext() {
        DownloadTask2 task = pendingTasks.poll();
        if (task != null) {
            runningTasks.add(task);
            task.execute();
        }
    }

    /**
     * startNext follows each offer straight away, so a newly enqueued task goes directly to
     * running. Pending holds it only between these two calls.
     */
    private void enqueueTask(DownloadTask2 task) {
        pendingTasks.offer(task);
        startNext();
    }

    /**
     * Follows the same steps as cancel, but matches through findTaskInCollection, which compares
     * ids in the same way as findTask.
     */
    public static synchronized void cancelTask(final String clsName) {

        DownloadTask2 task = findTaskInCollection(runningTasks,clsName);
        if(task != null){
            task.cancel();
            task.getListener().onStop(clsName, -2);
            task.release();
            runningTasks.remove(task);
            return;
        }

        task = findTaskInCollection(pendingTasks,clsName);
        if(task != null){
            task.cancel();
            task.getListener().onStop(clsName, -2);
            task.release();
            pendingTasks.remove(task);
            return;
        }

    }

    public static DownloadTask2 findTaskInCollection(Collection<DownloadTask2> tasks,String clsName){
        for(DownloadTask2 task : tasks){
            if(task.getId().equals(clsName)){
                return task;
            }
        }
        return null;
    }

    /**
     * Pending tasks only get onStop with -2 and are never cancelled. Running tasks are cancelled
     * but get no onStop here. Both collections end up empty.
     */
    public static synchronized void cancelAll() {
        if (pendingTasks.isEmpty() && runningTasks.isEmpty()) {
            return;
        }

        for (DownloadTask2 task : pendingTasks) {
            if (task != null) {
                task.getListener().onStop(task.getId(), -2);
            }
        }
        pendingTasks.clear();

        if (!runningTasks.isEmpty()) {
            for (DownloadTask2 task : runningTasks) {
                if (task != null) {
                    task.cancel();
                }
            }
        }
        runningTasks.clear();
    }

    /**
     * Every task gets one composite listener, a TaskRemovingListener, which holds all of the
     * caller's listeners. Null entries are skipped by addListener, and a null varargs array leaves
     * the composite empty.
     */
    public DownloadTask2 createTask(String taskId, String taskType, Map<String, String> params, Map<String, File> files,
                             Map<String, String> extraParams, int duration,
                             DownloadListener... listeners) {

        DownloadTask2 task = new DownloadTask2(taskId, taskType, params, files, extraParams, duration);

        // Wrap the listeners in an object that will remove the task when the
        // download is complete or cancelled.
        CompositeDownloadListener compositeListener = new TaskRemovingListener();
        if (listeners != null) {
            for (DownloadListener listener : listeners) {
                compositeListener.addListener(listener);
            }
        }
        task.addListener(compositeListener);
        return task;
    }

    /**
     * An inner class, so its startNext call runs on the DownloadManager2 instance that created the
     * task. Each override frees the task's slot and starts the next pending task under the class
     * lock. Only after that does it forward the event to the wrapped listeners.
     */
    private class TaskRemovingListener extends CompositeDownloadListener {

        @Override
        public void onComplete(String taskId, int taskType, String errorStr) {
            synchronized (DownloadManager2.class) {
                DownloadTask2 task = DownloadManager2.findTask(DownloadManager2.getRunningTasks(), taskId);
                // No null check here: a task id that is not running makes remove a no-op, but
                // startNext is still called.
                DownloadManager2.getRunningTasks().remove(task);
                startNext();
            }
            super.onComplete(taskId, taskType, errorStr);
        }

        @Override
        public void onStop(String taskId, int finished) {
            synchronized (DownloadManager2.class) {
                DownloadTask2 task = DownloadManager2.findTask(DownloadManager2.getRunningTasks(), taskId);
                // Unlike onComplete and onError, an id that is not in running leaves the queue as
                // it is. A stop for a pending task therefore starts nothing.
                if (task != null) {
                    DownloadManager2.getRunningTasks().remove(task);
                    startNext();
                }
            }
            super.onStop(taskId, finished);
        }

        @Override
        public void onError(String taskId, Throwable error, int errCode) {
            synchronized (DownloadManager2.class) {
                DownloadTask2 task = DownloadManager2.findTask(DownloadManager2.getRunningTasks(), taskId);
                DownloadManager2.getRunningTasks().remove(task);
                startNext();
            }
            // The wrapped listeners always receive -1 as the error code, whatever errCode arrived.
            super.onError(taskId, error, -1);
        }
    }
}
