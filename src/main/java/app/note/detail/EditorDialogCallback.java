/*
 * Listener for the note menu popup, tied to one NoteEditorFragment and one set of editor data. The
 * first action deletes the working note and closes the screen, the second publishes the captured
 * data, and cancel does nothing.
 */
package app.note.detail;

import android.app.Activity;

import com.elnoren.mobile.editor.bean.EditorData;

public class EditorDialogCallback implements NoteMenuPopup.MenuActionListener {
    public final NoteEditorFragment fragment;
    public final EditorData data;
    public final boolean finishAfter;

    public EditorDialogCallback(NoteEditorFragment fragment, EditorData data, boolean finishAfter) {
        this.fragment = fragment;
        this.data = data;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onActionOne() {
        // The first action (undo) throws the working note away. When a draft was loaded, the
        // original is saved again with isNormalSave 0 before finishing.
        if (NoteEditorFragment.isDraftLoaded(fragment)) {
            NoteEditorFragment.getNoteDao(fragment).deleteNote(NoteEditorFragment.getNote(fragment));
            if (NoteEditorFragment.getOriginalNote(fragment) != null) {
                NoteEditorFragment.getOriginalNote(fragment).setIsNormalSave(0);
                NoteEditorFragment.getNoteDao(fragment).saveNote(NoteEditorFragment.getOriginalNote(fragment));
            }
            fragment.getActivity().finish();
        } else {
            NoteEditorFragment.getNoteDao(fragment).deleteNote(NoteEditorFragment.getNote(fragment));
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onActionTwo() {
        // These are the same publish steps as saveState 3 in EditorCallback, except that
        // finishAfter comes from the constructor instead of being false.
        NoteEditorFragment.getNote(fragment).setEditStatus(5);
        fragment.getActivity().setResult(Activity.RESULT_OK);
        NoteEditorFragment.publishNote(fragment, data, finishAfter);
    }

    /**
     * Cancelling leaves the note and the activity untouched.
     */
    @Override
    public void onCancel() {

    }
}
