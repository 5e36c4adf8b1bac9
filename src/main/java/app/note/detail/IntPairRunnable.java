/*
 * Defers a call to NoteContentAdapter.focusItemAtCursor, using an item position and a cursor
 * offset captured when the runnable is built.
 */
package app.note.detail;

public class IntPairRunnable implements Runnable {

    public final NoteContentAdapter target;
    public final int position;
    public final int cursor;

    public IntPairRunnable(NoteContentAdapter target, int position, int cursor) {
        this.target = target;
        this.position = position;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        target.focusItemAtCursor(position, cursor);
    }
}
