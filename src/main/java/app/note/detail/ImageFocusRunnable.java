/*
 * Deferred task that focuses the content item at the stored position in the edit fragment, passing
 * false as the second argument.
 */
package app.note.detail;

public class ImageFocusRunnable implements Runnable {
    public final NoteImageActionListener listener;
    public final int position;

    public ImageFocusRunnable(NoteImageActionListener noteImageActionListener, int position) {
        this.listener = noteImageActionListener;
        this.position = position;
    }

    @Override
    public void run() {
        // Skipped while the fragment is closing, so focus is not moved on a screen that is going
        // away.
        if (!this.listener.fragment.isClosing()) {
            NoteEditFragment.getContentAdapter(this.listener.fragment).focusItem(this.position, false);
        }
    }
}
