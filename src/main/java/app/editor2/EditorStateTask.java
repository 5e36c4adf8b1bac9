package app.editor2;

public class EditorStateTask implements Runnable {
    public final HtmlEditorFragment editor;
    public final boolean flag;

    public EditorStateTask(HtmlEditorFragment editor, boolean flag) {
        this.editor = editor;
        this.flag = flag;
    }

    @Override
    public void run() {
        HtmlEditorFragment.getToolbarFragment(this.editor).onSaveStateChanged(this.flag);
    }
}
