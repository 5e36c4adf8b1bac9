/*
 * Runnable that, when run, asks the given editor fragment to submit its pending media.
 */
package app.editor2;

public class EditorRefreshRunnable2 implements Runnable {
    public final EditorFragment editor;

    public EditorRefreshRunnable2(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        EditorFragment.submitPendingMediaFor(editor);
    }
}
