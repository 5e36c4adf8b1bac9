/*
 * Thin AsyncTask around LibraryTaskHandler. The callback's onPreExecute and onPostExecute run on
 * the main thread around handle, which runs on the background thread with the first URL passed to
 * execute.
 */
package core.reader.opds.task;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import app.common.task.TaskCallback;
import core.reader.opds.logic.LibraryTaskHandler;

/**
 * Loads an OPDS site by its URL off the main thread; the callback gets its library entry, or null
 * when the site could not be read.
 */
public class LibraryTask extends AsyncTask<String, Object, OpdsLibraryInfo> {
    private final Context context;
    private TaskCallback callback;
    private LibraryTaskHandler handler;

    public LibraryTask(Context context) {
        this.context = context;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setHandler(LibraryTaskHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected OpdsLibraryInfo doInBackground(String... urls) {
        // With no handler set, or no URL given, the task still finishes and the callback gets
        // null, the same result as for a site that failed.
        if (handler == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        return handler.handle(urls[0]);
    }

    @Override
    protected void onPostExecute(OpdsLibraryInfo info) {
        if (callback != null) {
            callback.onPostExecute(info);
        }
    }
}
