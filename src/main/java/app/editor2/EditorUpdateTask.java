package app.editor2;

public class EditorUpdateTask implements Runnable {
    public final HtmlEditorFragment editor;

    public EditorUpdateTask(HtmlEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        HtmlEditorFragment.updateRecordButtonFor(this.editor);
    }
}
