/*
 * When run, sets the owner's focus state to true and moves its selection to the title field's
 * current selection start, reaching the NoteEditFragment through the touch listener's owner field.
 */
package app.note.detail;

public class SelectionRestoreRunnable implements Runnable {
    public final TouchListener holder;

    public SelectionRestoreRunnable(TouchListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        NoteEditFragment.setFocusState(holder.owner, true);
        NoteEditFragment.setSelection(holder.owner, NoteEditFragment.getTitleEdit(holder.owner).getSelectionStart());
    }
}
