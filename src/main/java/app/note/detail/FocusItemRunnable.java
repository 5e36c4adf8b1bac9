/*
 * Deferred focus of a content item in the note content adapter.
 */
package app.note.detail;

public class FocusItemRunnable implements Runnable {
    public final NoteContentAdapter adapter;
    public final int position;

    public FocusItemRunnable(NoteContentAdapter noteContentAdapter, int position) {
        this.adapter = noteContentAdapter;
        this.position = position;
    }

    @Override
    public void run() {
        // After a pending delete it focuses two rows back (position 5 focuses 3, with true) and
        // clears the flag, so later runs take the normal path.
        if (NoteContentAdapter.isDeletePending(this.adapter)) {
            this.adapter.focusItem(this.position - 2, true);
            NoteContentAdapter.setDeletePending(this.adapter, false);
            return;
        }
        this.adapter.focusItem(this.position, false);
    }
}
