package app.chat.group2;

import android.support.v4.app.Fragment;

import app.common.task.TaskCallback;

import java.lang.ref.WeakReference;

/**
 * Task callback that holds its target weakly: the result reaches onResultSafely only while the
 * target is still there (a fragment still added to its activity). A null result is a failure.
 */
public abstract class SafeResultCallback<T> implements TaskCallback {

    public final WeakReference<T> targetRef;

    public SafeResultCallback(T target) {
        this.targetRef = new WeakReference<>(target);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object data) {
        T target = targetRef.get();
        if (target == null) {
            return;
        }
        if (target instanceof Fragment && !((Fragment) target).isAdded()) {
            return;
        }
        onResultSafely(new Result(data != null, data), target);
    }

    /** Handles the result for the live target; the return value tells whether it was consumed. */
    protected abstract boolean onResultSafely(Result result, T target);

    /** Outcome of the task: success, and the data it returned. */
    public static class Result {
        private final boolean success;
        private final Object data;

        public Result(boolean success, Object data) {
            this.success = success;
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }

        public Object getData() {
            return data;
        }
    }
}
