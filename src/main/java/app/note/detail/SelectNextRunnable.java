/*
 * Deferred task that resets the fragment's scroll view first and then selects the row after the
 * given position in the detail list; for example, 3 selects 4.
 */
package app.note.detail;

public class SelectNextRunnable implements Runnable {
    public final NoteDetailFragment fragment;
    public final int position;

    public SelectNextRunnable(NoteDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.scrollView.reset();
        NoteDetailFragment.getShowDetailListView(fragment).setSelection(position + 1);
    }
}
