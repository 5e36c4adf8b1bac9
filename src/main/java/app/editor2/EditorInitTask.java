package app.editor2;

public class EditorInitTask implements Runnable {

    private final HtmlEditorFragment editor;

    public EditorInitTask(HtmlEditorFragment editor) {
        this.editor = editor;
    }

    /**
     * Recomputes the editor content height.
     */
    @Override
    public void run() {
        HtmlEditorFragment.adjustContentHeightFor(this.editor);
    }
}
