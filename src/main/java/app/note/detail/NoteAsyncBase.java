/*
 * BaseAsyncTask subclass whose only addition is the NoteEditorFragment it works for.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;

public class NoteAsyncBase extends BaseAsyncTask {

    public final NoteEditorFragment owner;

    public NoteAsyncBase(NoteEditorFragment owner) {
        this.owner = owner;
    }
}
