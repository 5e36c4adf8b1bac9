/*
 * Runs a background check of a reader URL and gives the result path a listener and a Handler.
 * loadInBackground rewrites the URL with ReaderUrls.buildReaderUrl and the retry count, then runs
 * RemoteStatusCheckTask on a new thread. That task reaches the listener and handler through the
 * static getters.
 */
package app.group.listener2;

import android.os.Handler;

import app.core.mobile.ReaderUrls;

public class AsyncLoader2 {

    public LoadListener listener;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * loader must be created on a thread that has a looper.
     */
    public Handler handler = new Handler();

    public static LoadListener getListener(AsyncLoader2 loader) {
        return loader.listener;
    }

    public static Handler getHandler(AsyncLoader2 loader) {
        return loader.handler;
    }

    public void loadInBackground(String resourcUrl, int retry) {
        resourcUrl = ReaderUrls.buildReaderUrl(resourcUrl, retry);
        Thread thread = new Thread(new RemoteStatusCheckTask(this, resourcUrl, retry));
        thread.start();
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public interface LoadListener {
        void onLoaded(int retry);
    }

}
