/*
 * Handles the editor's answer to a mode check. A "true" answer while the toolbar is not recording
 * either reports focus or returns, depending on the mode; every other case queries the editor
 * status for the same mode.
 */
package app.editor2;

import app.common.util.StringUtils3;
import app.editor.model.IdentifiedItem;

public class EditorModeCallback extends IdentifiedItem {
    public final EditorFragment editor;
    public final int mode;

    public EditorModeCallback(EditorFragment editor, int mode) {
        this.editor = editor;
        this.mode = mode;
    }

    @Override
    public void setUuid(String result) {
        if (StringUtils3.isEqual(result, "true") && !EditorFragment.getToolbarFragment(editor).recording) {
            int i = this.mode;
            // Example: mode 2 with result "true" returns without a query, while mode 1 always
            // falls through to the query.
            if (i == 1) {
                //模式1仍然查询编辑器状态
            } else if ((i == 0 || i == 3) && EditorFragment.getEditorListener(editor) != null) {
                EditorFragment.getEditorListener(editor).onEditorFocusChanged(true);
                return;
            } else {
                return;
            }
        }
        EditorFragment.queryEditorStatus(editor, this.mode);
    }
}
