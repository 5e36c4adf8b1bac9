/*
 * Runnable that asks EditorFragment to update the given editor's record button when posted.
 */
package app.editor2;

public class EditorUpdateTask implements Runnable {
    public final EditorFragment editor;

    public EditorUpdateTask(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        EditorFragment.updateRecordButtonFor(this.editor);
    }
}
