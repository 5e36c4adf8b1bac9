/*
 * Holds the nested Callback interface, through which the editor reports its four outcomes to the
 * screen that opened it.
 */
package app.note.editor;

/**
 * What the note editor tells the screen that opened it.
 */
public interface NoteEditorCallback {

    /** Told when the editor saves, saves and closes, submits or cancels. */
    interface Callback {
        void onSave();

        void onSaveAndClose();

        void onSubmit();

        void onCancel();
    }
}
