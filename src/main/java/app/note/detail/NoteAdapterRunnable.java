/*
 * Deferred task that focuses the stored item position in NoteContentAdapter, reading the adapter's
 * cursor position when it runs rather than when it is built.
 */
package app.note.detail;

public class NoteAdapterRunnable implements Runnable {
    public final NoteContentAdapter adapterHolder;
    public final int position;

    public NoteAdapterRunnable(NoteContentAdapter adapterHolder, int position) {
        this.adapterHolder = adapterHolder;
        this.position = position;
    }

    @Override
    public void run() {
        adapterHolder.focusItemAtCursor(position, NoteContentAdapter.getCursorPosition(adapterHolder));
    }
}
