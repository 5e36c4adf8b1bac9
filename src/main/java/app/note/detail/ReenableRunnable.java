/*
 * Deferred task that ends the running detail action and then enables the action button again so it
 * can be pressed once more.
 */
package app.note.detail;

public class ReenableRunnable implements Runnable {
    public final NoteDetailFragment fragment;

    public ReenableRunnable(NoteDetailFragment noteDetailFragment) {
        this.fragment = noteDetailFragment;
    }

    @Override
    public void run() {
        NoteDetailFragment.onActionFinished(this.fragment);
        NoteDetailFragment.getActionButton(this.fragment).setEnabled(true);
    }
}
