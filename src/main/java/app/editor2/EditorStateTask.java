/*
 * Runnable that forwards a save-state flag to the editor's toolbar fragment when posted to a
 * handler.
 */
package app.editor2;

public class EditorStateTask implements Runnable {
    public final EditorFragment editor;
    public final boolean flag;

    public EditorStateTask(EditorFragment editor, boolean flag) {
        this.editor = editor;
        this.flag = flag;
    }

    @Override
    public void run() {
        EditorFragment.getToolbarFragment(this.editor).onSaveStateChanged(this.flag);
    }
}
