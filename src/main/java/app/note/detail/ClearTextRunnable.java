/*
 * Runnable that sets NoteEditFragment's title text to the empty string when it runs.
 */
package app.note.detail;

public class ClearTextRunnable implements Runnable {
    public final NoteEditFragment fragment;

    public ClearTextRunnable(NoteEditFragment noteEditFragment) {
        this.fragment = noteEditFragment;
    }

    @Override
    public void run() {
        NoteEditFragment.setTitleText(this.fragment, "");
    }
}
