package app.editor2;

public class EditorResetTask implements Runnable {

    private final HtmlEditorFragment editor;

    public EditorResetTask(HtmlEditorFragment editor) {
        this.editor = editor;
    }

    /**
     * Hides the toolbar panels before expanding the container to take the freed space.
     */
    @Override
    public void run() {
        HtmlEditorFragment.getToolbarFragment(editor).hidePanels();
        HtmlEditorFragment.expandContainerFor(editor);
    }

}
