/*
 * Runnable that, when run, asks the given editor fragment to send its pending attachments.
 */
package app.editor2;

public class EditorUpdateRunnable implements Runnable {
    public final EditorFragment editor;

    public EditorUpdateRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        EditorFragment.sendPendingAttachmentsFor(editor);
    }
}
