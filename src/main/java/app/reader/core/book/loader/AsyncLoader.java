/*
 * All loaders share one static single-thread executor, so page tasks from every loader run one
 * after another in the order execute was called. execute raises the loading flag before it queues
 * the task. Only markIdle clears the flag, so a task's callbacks must call it or isLoading stays
 * true. Results reach the main looper through a Handler, so onPostExecute and onError may touch
 * views.
 */
package app.reader.core.book.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Base of the page loaders: runs one page task at a time off the main thread and hands its
 * result, or its failure, back on the main thread. The loader stays busy until the task marks
 * it idle.
 */
public abstract class AsyncLoader {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Volatile, so that a write from one thread, such as markIdle on the main thread, is seen by
     * isLoading on any other thread.
     */
    private volatile boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void markIdle() {
        loading = false;
    }

    public void execute(final LoadPageTask<?> task) {
        loading = true;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run(handler);
            }
        });
    }

    /**
     * One page load: doInBackground runs on the loader's thread, then onPostExecute with its
     * result, or onError with what it threw, on the main thread.
     */
    public abstract class LoadPageTask<T> {

        public abstract T doInBackground() throws Exception;

        public abstract void onPostExecute(T result);

        public abstract void onError(Throwable throwable);

        /**
         * Anything doInBackground throws, errors included, is posted to onError instead. An
         * exception thrown inside onPostExecute happens later on the main thread and is not caught
         * here.
         */
        void run(Handler handler) {
            try {
                final T result = doInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            } catch (final Throwable e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(e);
                    }
                });
            }
        }
    }
}
