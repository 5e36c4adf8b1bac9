/*
 * Deferred task that selects the row after the given position in NoteDetailFragment's content
 * list; for example, position 3 selects row 4.
 */
package app.note.detail;

public class SelectNextItemRunnable implements Runnable {
    public final NoteDetailFragment fragment;
    public final int position;

    public SelectNextItemRunnable(NoteDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        NoteDetailFragment.getContentListView(fragment).setSelection(position + 1);
    }
}
