/*
 * Posted task that focuses the last item (count minus one) only while the adapter is in edit mode;
 * otherwise it does nothing.
 */
package app.note.detail;

public class ScrollToEndRunnable implements Runnable {
    public final NoteContentAdapter adapter;

    public ScrollToEndRunnable(NoteContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (NoteContentAdapter.isEditMode(adapter)) {
            adapter.focusItem(adapter.getCount() - 1, true);
        }
    }
}
