/*
 * Async task whose only override hands its result to the editor fragment held by the captured save
 * task.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;

public class NoteSaveTask2 extends BaseAsyncTask {
    public final SaveNoteTask task;

    public NoteSaveTask2(SaveNoteTask task) {
        this.task = task;
    }

    @Override
    public void onPostExecute(Object o) {
        NoteEditorFragment.handleRefresh(task.host, o);
    }
}
