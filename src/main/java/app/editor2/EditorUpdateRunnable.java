package app.editor2;

public class EditorUpdateRunnable implements Runnable {
    public final HtmlEditorFragment editor;

    public EditorUpdateRunnable(HtmlEditorFragment editor2) {
        this.editor = editor2;
    }

    @Override
    public void run() {
        // Hands the editor's pending attachments over for sending.
        HtmlEditorFragment.sendPendingAttachmentsFor(editor);
    }
}
