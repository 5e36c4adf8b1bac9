/*
 * Runnable that finishes restoring the editor, first restoring the web selection range through
 * JavaScript when saving is disabled.
 */
package app.editor2;

public class EditorRestoreRangeTask implements Runnable {

    public final EditorFragment editor;

    public EditorRestoreRangeTask(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (!editor.saveEnabled) {
            EditorFragment.getEditorPresenter(editor).executeJs("zss_editor.restoreRange()");
        }

        // Reached whether or not the range was restored.
        editor.finishRestore();
    }
}
