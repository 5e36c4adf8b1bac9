/*
 * Restores input focus in the edit fragment held by the popup handler. If the title had focus, the
 * title field takes it back, its cursor moves to the index from getRotation and the soft keyboard
 * is shown. Otherwise the content view reapplies its own saved selection, from selectionStart to
 * selectionEnd.
 */
package app.note.detail;

import app.common.util.ImageLoader;

public class EditFocusTask implements Runnable {

    public final PopupDismissHandler owner;

    public EditFocusTask(PopupDismissHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (NoteEditFragment.isTitleFocused(owner.fragment)) {
            NoteEditFragment.getTitleEdit(owner.fragment).requestFocus();
            NoteEditFragment.getTitleEdit(owner.fragment).requestFocusFromTouch();
            NoteEditFragment.getTitleEdit(owner.fragment).setSelection(NoteEditFragment.getRotation(owner.fragment));
            ImageLoader.showSoftInput(NoteEditFragment.getHostActivity(owner.fragment), NoteEditFragment.getTitleEdit(owner.fragment));
        } else {
            NoteEditFragment.getContentView(owner.fragment).restoreSelection(
                    NoteEditFragment.getContentView(owner.fragment).selectionStart,
                    NoteEditFragment.getContentView(owner.fragment).selectionEnd
            );
        }
    }
}
