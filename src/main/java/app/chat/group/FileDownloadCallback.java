/*
 * Task hooks that forward start and finish to the PcmFileWriter's callback, when one is set, and
 * delete the cache file once the task finishes.
 */
package app.chat.group;

import java.io.File;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

public class FileDownloadCallback extends BaseAsyncTask {
    public final PcmFileWriter presenter;
    public final File cacheFile;

    public FileDownloadCallback(PcmFileWriter presenter, File cacheFile) {
        this.presenter = presenter;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onPostExecute(Object result) {
        TaskCallback callback = presenter.callback;
        if (callback != null) {
            callback.onPostExecute(result);
        }
        // Deletion comes after the callback returns, so the callback can still read the file, and
        // it happens even when no callback is set.
        cacheFile.delete();
    }

    @Override
    public void onPreExecute() {
        TaskCallback callback = presenter.callback;
        if (callback != null) {
            callback.onPreExecute();
        }
    }
}
