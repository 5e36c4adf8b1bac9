/*
 * Menu callback for the editor's save prompt. Action one deletes the note and closes the screen,
 * action two marks the note and saves the editor data, and cancel does nothing.
 */
package app.note.detail;

import android.app.Activity;

import com.elnoren.mobile.editor.bean.EditorData;

public class EditorSaveCallback implements NoteMenuPopup.MenuActionListener {
    public final NoteEditorFragment fragment;
    public final EditorData data;
    public final boolean fromDraft;

    public EditorSaveCallback(NoteEditorFragment fragment, EditorData data, boolean fromDraft) {
        this.fragment = fragment;
        this.data = data;
        this.fromDraft = fromDraft;
    }

    @Override
    public void onCancel() {
        // Ignored
    }

    @Override
    public void onActionOne() {
        NoteEditorFragment.getNoteDao(fragment).deleteNote(NoteEditorFragment.getNote(fragment));
        // getActivity() must be non-null here, so the fragment has to still be attached when this
        // action fires.
        fragment.getActivity().finish();
    }

    @Override
    public void onActionTwo() {
        // Edit status 5 is set before saving. RESULT_OK is set so the calling screen gets a
        // success result when this activity finishes.
        NoteEditorFragment.getNote(fragment).setEditStatus(5);
        fragment.getActivity().setResult(Activity.RESULT_OK);
        NoteEditorFragment.saveEditorData(fragment, data, fromDraft);
    }
}
