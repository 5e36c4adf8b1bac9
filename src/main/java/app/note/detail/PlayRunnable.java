/*
 * Posted task that starts playback on the detail fragment's scroll view when it runs.
 */
package app.note.detail;

public class PlayRunnable implements Runnable {
    public final NoteDetailFragment owner;

    public PlayRunnable(NoteDetailFragment noteDetailFragment) {
        this.owner = noteDetailFragment;
    }

    @Override
    public void run() {
        this.owner.scrollView.play();
    }
}
