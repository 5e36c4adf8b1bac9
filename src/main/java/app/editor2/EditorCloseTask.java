package app.editor2;

public class EditorCloseTask implements Runnable {

    private final HtmlEditorFragment editor;

    public EditorCloseTask(HtmlEditorFragment editor) {
        this.editor = editor;
    }

    /**
     * Uploads cached data before the presenter is closed, so it runs while the editor is still
     * open.
     */
    @Override
    public void run() {
        HtmlEditorFragment.uploadCachedFor(this.editor);
        HtmlEditorFragment.getEditorPresenter(editor).close();
    }

}
