/*
 * When run, focuses the stored item position of a NoteContentAdapter with the flag true, but only
 * if the adapter is in edit mode at that moment.
 */
package app.note.detail;

public class ShowPostRunnable implements Runnable {
    public final NoteContentAdapter owner;
    public final int position;

    public ShowPostRunnable(NoteContentAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        if (NoteContentAdapter.isEditMode(this.owner)) {
            this.owner.focusItem(this.position, true);
        }
    }
}
