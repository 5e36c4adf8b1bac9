/*
 * Ties a BaseAsyncTask subclass to the NoteEditFragment it is created for.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;

public class ResourceListTask extends BaseAsyncTask{

    public final NoteEditFragment owner;

    public ResourceListTask(NoteEditFragment owner) {
        this.owner = owner;
    }

}
