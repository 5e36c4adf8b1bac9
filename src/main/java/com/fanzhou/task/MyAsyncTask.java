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

    private TaskCallback taskCallback;
    private Callback<Progress, Result> callback;

    public void setCallback(TaskCallback taskCallback) {
        this.taskCallback = taskCallback;
    }

    public void setAsyncListener(TaskCallback taskCallback) {
        this.taskCallback = taskCallback;
    }

    public void setListener(TaskCallback taskCallback) {
        this.taskCallback = taskCallback;
    }

    public TaskCallback getCallback() {
        return taskCallback;
    }

    public TaskCallback getTaskCallback() {
        return taskCallback;
    }

    public void setCallback(Callback<Progress, Result> callback) {
        this.callback = callback;
    }

    /** Runs the task in parallel with other tasks. */
    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected void onPreExecute() {
        if (taskCallback != null) {
            taskCallback.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        if (taskCallback != null && values != null && values.length > 0) {
            taskCallback.onUpdateProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (taskCallback != null) {
            taskCallback.onPostExecute(result);
        }
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
