/*
 * Reports an AsyncTask's main-thread steps to a TaskCallback held in listener, and its result also
 * to an optional typed Callback. The setter and getter aliases all go through setTaskCallback and
 * the one listener field, so whichever name is used, the last callback set wins.
 */
package com.fanzhou.task;

import android.os.AsyncTask;

import app.common.task.TaskCallback;

/**
 * AsyncTask whose steps are reported to a TaskCallback (set with setCallback or
 * setAsyncListener) or to a typed Callback; start() runs it on the shared thread pool.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** Typed listener for the result only. */
    public interface Callback<Progress, Result> {
        void onPostExecute(Result result);
    }

    protected TaskCallback listener;
    private Callback<Progress, Result> callback;

    /** Same as setTaskCallback, which a task that keeps its own callback overrides. */
    public void setCallback(TaskCallback taskCallback) {
        setTaskCallback(taskCallback);
    }

    public void setAsyncListener(TaskCallback taskCallback) {
        setTaskCallback(taskCallback);
    }

    public void setListener(TaskCallback taskCallback) {
        setTaskCallback(taskCallback);
    }

    public void setTaskCallback(TaskCallback taskCallback) {
        this.listener = taskCallback;
    }

    public TaskCallback getCallback() {
        return listener;
    }

    public TaskCallback getTaskCallback() {
        return listener;
    }

    public TaskCallback getListener() {
        return listener;
    }

    /**
     * Overloads setCallback by parameter type. This one keeps the typed callback in its own field,
     * so both kinds can be set at once.
     */
    public void setCallback(Callback<Progress, Result> callback) {
        this.callback = callback;
    }

    /** Runs the task in parallel with other tasks. */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        // Uses the shared pool instead of execute's one-at-a-time executor. As with any AsyncTask,
        // a task can be started only once.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        // Only the first of several progress values is passed on, and a call with none is ignored.
        if (listener != null && values != null && values.length > 0) {
            listener.onUpdateProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener != null) {
            // The TaskCallback hears the result before the typed Callback does.
            listener.onPostExecute(result);
        }
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
