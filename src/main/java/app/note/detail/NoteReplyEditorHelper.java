/*
 * BaseAsyncTask subclass that only stores the NoteReplyEditorActivity it was created for and
 * overrides none of the task's methods.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.note.ui.NoteReplyEditorActivity;

public class NoteReplyEditorHelper extends BaseAsyncTask {
    public final NoteReplyEditorActivity activity;

    public NoteReplyEditorHelper(NoteReplyEditorActivity activity) {
        this.activity = activity;
    }

}
