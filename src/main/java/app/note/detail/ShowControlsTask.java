/*
 * Runnable that marks the edit fragment's controls visible and then applies that controls state.
 */
package app.note.detail;

public class ShowControlsTask implements Runnable {
    public final NoteEditFragment outer;

    public ShowControlsTask(NoteEditFragment outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        NoteEditFragment.setControlsVisible(outer, true);
        NoteEditFragment.applyControlsState(outer);
    }
}
