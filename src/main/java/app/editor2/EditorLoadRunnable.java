/*
 * Runnable that hands a ReadyCallback wrapping itself to the editor presenter's whenReady,
 * deferring that work until the editor reports ready.
 */
package app.editor2;

public class EditorLoadRunnable implements Runnable {

    public final EditorFragment editor;

    public EditorLoadRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        EditorFragment.getEditorPresenter(editor).whenReady(new ReadyCallback(this));
    }
}
