/*
 * Receives the result of the cloud sync that NoteSaveTask starts, and passes it with the task's
 * host fragment to NoteEditFragment.handleSyncResult.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;

public class NoteSyncCallback extends BaseAsyncTask {
    public final NoteSaveTask task;

    public NoteSyncCallback(NoteSaveTask task) {
        this.task = task;
    }

    @Override
    public void onPostExecute(Object result) {
        NoteEditFragment.handleSyncResult(task.host, result);
    }
}
