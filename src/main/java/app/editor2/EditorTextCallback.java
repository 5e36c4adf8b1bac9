/*
 * IdentifiedItem whose setUuid posts a DelayedEditorUpdate to the editor's UI handler, so the
 * action for this index runs on that handler's thread.
 */
package app.editor2;

import app.editor.model.IdentifiedItem;

public class EditorTextCallback extends IdentifiedItem {

    public final EditorFragment editor;
    public final int index;

    public EditorTextCallback(EditorFragment editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    @Override
    public void setUuid(String text) {
        EditorFragment.getUiHandler(editor).post(new DelayedEditorUpdate(this, text));
    }
}
