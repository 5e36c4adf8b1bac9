/*
 * Runnable that calls finishRestore on the editor fragment held by the given ImageListTask.
 */
package app.editor2;

public class EditorRefreshRunnable implements Runnable {

    public final ImageListTask holder;

    public EditorRefreshRunnable(ImageListTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.mHtmlEditorFragment.finishRestore();
    }
}
