/*
 * Receives the editor's field values as a string array and stores them on the editor's data
 * object. It then passes that data, the toolbar's recording flag and this callback's index to the
 * editor listener. The single-value setter only logs, and isDirty returns true whatever the state.
 */
package app.editor2;

import android.util.Log;

import app.editor.model.IdentifiedItem;
import app.common.util.StringUtils3;

public class CommonEditorCallback extends IdentifiedItem {

    private final EditorFragment editor;
    private final int index;

    public CommonEditorCallback(EditorFragment editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    @Override
    public void setUuid(String content) {
        Log.d("CommonHtmlEditor", "getContent:" + content);
    }

    @Override
    public void setUuids(String... strings) {

        // A null array ends the call without storing anything or notifying the listener.
        if (strings == null) {
            return;
        }

        // title, content, describe, attachments, note content and an optional text
        Log.d("CommonHtmlEditor", "getContents:" + strings[0] + "          " + strings[1]);
        // Indexes 0 to 4 are read without a length check, so the array must hold at least five
        // values.
        EditorFragment.getEditorData(editor).setTitle(strings[0]);
        EditorFragment.getEditorData(editor).setContent(strings[1]);
        EditorFragment.getEditorData(editor).setDescribe(strings[2]);
        // A value StringUtils3 reports as non-empty is wrapped in brackets, so "a,b" is stored as
        // "[a,b]"; otherwise the attachment string is set to null.
        if (!StringUtils3.isEmpty(strings[3])) {
            EditorFragment.getEditorData(editor).setAttachmentListStr("[" + strings[3] + "]");
        } else {
            EditorFragment.getEditorData(editor).setAttachmentListStr(null);
        }
        EditorFragment.getEditorData(editor).setNoteContent(strings[4]);
        if (strings.length >= 6) {
            EditorFragment.getEditorData(editor).setText(strings[5]);
        }

        if (EditorFragment.getEditorListener(editor) != null) {
            EditorFragment.getEditorListener(editor).onEditorDataReady(
                    EditorFragment.getEditorData(editor),
                    EditorFragment.getToolbarFragment(editor).recording,
                    index);
        }
    }

    @Override
    public boolean isDirty() {
        return true;
    }
}
