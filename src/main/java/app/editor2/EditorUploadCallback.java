package app.editor2;

import app.common.util.StringUtils3;
import app.editor.model.IdentifiedItem;

/**
 * Enables submit only while an upload has produced at least one identifier.
 */
public class EditorUploadCallback extends IdentifiedItem {

    public final EditorFragment editor;

    public EditorUploadCallback(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void setUuids(String... uuids) {
        // && binds tighter than ||, so submit is disabled for a null array or when both the first
        // and second entries are empty; a single-entry array is judged by its first entry alone.
        if (uuids == null || StringUtils3.isEmpty(uuids[0]) && (uuids.length < 2 || StringUtils3.isEmpty(uuids[1]))) {
            EditorFragment.getEditorListener(editor).onRecordStateChanged(false);
        } else {
            EditorFragment.getEditorListener(editor).onRecordStateChanged(true);
        }
    }

    @Override
    public void setUuid(String uuid) {

    }

    @Override
    public boolean isDirty() {
        // Always reported as changed.
        return true;
    }
}
