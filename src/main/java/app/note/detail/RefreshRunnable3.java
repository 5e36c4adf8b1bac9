/*
 * Runnable that calls NoteEditFragment.refreshContent on the fragment it was built with.
 */
package app.note.detail;

public class RefreshRunnable3 implements Runnable{

    public final NoteEditFragment owner;

    public RefreshRunnable3(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NoteEditFragment.refreshContent(owner);
    }
}
