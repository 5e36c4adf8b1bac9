/*
 * When run, hides the toolbar's panels and then expands the editor's container, in that order.
 */
package app.editor2;

public class EditorResetTask implements Runnable {

    private final EditorFragment editor;

    public EditorResetTask(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        EditorFragment.getToolbarFragment(editor).hidePanels();
        EditorFragment.expandContainerFor(editor);
    }

}
