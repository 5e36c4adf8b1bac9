/*
 * Focuses the editor through a JavaScript call, at the stored focus position when one is set, but
 * only while saveEnabled is true. It then clears the flag, so later runs do nothing until the flag
 * is set again.
 */
package app.editor2;

import app.common.util.StringUtils3;

public class FocusEditorRunnable implements Runnable {
    public final EditorFragment editor;

    public FocusEditorRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (this.editor.saveEnabled) {
            if (EditorFragment.getEditorPresenter(editor) != null) {
                if (StringUtils3.isBlank(EditorFragment.getFocusPosition(editor))) {
                    //未指定位置，直接聚焦编辑器
                    EditorFragment.getEditorPresenter(editor).executeJs("zss_editor.focusEditor()");
                } else {
                    //聚焦到指定的位置
                    EditorFragment.getEditorPresenter(editor).executeJs(String.format("zss_editor.focusEditor('%s')", EditorFragment.getFocusPosition(editor)));
                }
            }
            // Cleared even when there is no presenter, so the focus request is dropped and not
            // retried.
            this.editor.saveEnabled = false;
        }
    }
}
