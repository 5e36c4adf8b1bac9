/*
 * When run, asks the editor fragment to adjust its content height.
 */
package app.editor2;

public class EditorInitTask implements Runnable {

    private final EditorFragment editor;

    public EditorInitTask(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        EditorFragment.adjustContentHeightFor(this.editor);
    }
}
