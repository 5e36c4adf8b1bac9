/*
 * Posted task that asks the note list fragment's list view to refresh its data, passing true and
 * an empty string.
 */
package app.note.detail;

public class RefreshNoteRunnable implements Runnable {
    public final LoadNotesTask owner;

    public RefreshNoteRunnable(LoadNotesTask loadNotesTask) {
        this.owner = loadNotesTask;
    }

    @Override
    public void run() {
        NoteListFragment.getListViewOf(this.owner.owner).refreshData(true, "");
    }
}
