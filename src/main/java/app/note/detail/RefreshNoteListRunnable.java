/*
 * Posted task that reaches the note list fragment through the load task's owner and reloads its
 * list view.
 */
package app.note.detail;

public class RefreshNoteListRunnable implements Runnable {
    public final LoadNotesTask owner;

    public RefreshNoteListRunnable(LoadNotesTask loadNotesTask) {
        this.owner = loadNotesTask;
    }

    @Override
    public void run() {
        NoteListFragment.getListViewOf(this.owner.owner).reload();
    }
}
