/*
 * When run, uploads the editor's cached content and then closes its presenter, in that order.
 */
package app.editor2;

public class EditorCloseTask implements Runnable {

    private final EditorFragment editor;

    public EditorCloseTask(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        EditorFragment.uploadCachedFor(this.editor);
        EditorFragment.getEditorPresenter(editor).close();
    }

}
