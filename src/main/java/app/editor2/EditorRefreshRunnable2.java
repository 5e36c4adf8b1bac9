package app.editor2;

public class EditorRefreshRunnable2 implements Runnable {
    public final HtmlEditorFragment editor;

    public EditorRefreshRunnable2(HtmlEditorFragment editor2) {
        this.editor = editor2;
    }

    @Override
    public void run() {
        // Hands the editor's pending media over for submission.
        HtmlEditorFragment.submitPendingMediaFor(editor);
    }
}
