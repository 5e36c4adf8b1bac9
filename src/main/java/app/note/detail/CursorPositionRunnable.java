/*
 * Copies the edit text's selection start into the adapter's cursorPosition, reaching both views
 * through the listener it was built with.
 */
package app.note.detail;

/**
 * Runs just after a touch on a text row: the adapter keeps the cursor where the touch put it.
 */
public class CursorPositionRunnable implements Runnable {
    public final ContentTouchListener listener;

    public CursorPositionRunnable(ContentTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.cursorPosition = listener.textView.editText.getSelectionStart();
    }
}
