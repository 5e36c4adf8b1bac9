/*
 * Deferred task that focuses the content item just before the stored position and places the
 * cursor there. For example, position 4 with cursor 7 focuses item 3 at offset 7.
 */
package app.note.detail;

public class FocusCursorRunnable implements Runnable {
    public final NoteContentAdapter adapter;
    public final int position;
    public final int cursor;

    public FocusCursorRunnable(NoteContentAdapter noteContentAdapter, int position, int cursor) {
        this.adapter = noteContentAdapter;
        this.position = position;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        this.adapter.focusItemAtCursor(this.position - 1, this.cursor);
    }
}
