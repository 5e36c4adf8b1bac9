/*
 * Menu callbacks for a note edit panel. Cancel does nothing. The first action sets the note's edit
 * status to 5, marks the activity result OK, then submits and exits. The second runs the note
 * through the note service and finishes the activity.
 */
package app.note.detail;

import android.app.Activity;

public class NoteEditorCallback3 implements NoteMenuPopup.MenuActionListener {
    public final NoteEditFragment fragment;

    public NoteEditorCallback3(NoteEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onCancel() {
    }

    public void onActionOne() {
        NoteEditFragment.getNoteForPanel(this.fragment).setEditStatus(5);
        // The result is set before the submit step, so it is already in place if that step ends
        // the activity.
        NoteEditFragment.getActivityForRedPacket(this.fragment).setResult(Activity.RESULT_OK);
        NoteEditFragment.submitAndExitFromPanel(this.fragment);
    }

    public void onActionTwo() {
        NoteEditFragment.getNoteService(this.fragment).processNote(NoteEditFragment.getNoteForPanel(this.fragment));
        NoteEditFragment.getActivityForPanel(this.fragment).finish();
    }
}
