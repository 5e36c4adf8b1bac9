/*
 * Dismisses the host's dialog only when it exists and is showing, so it does nothing when no
 * dialog is up.
 */
package app.bookshelf.upload;

public class DismissIfShowingTask implements Runnable {
    public final ChapterJsActionY host;

    public DismissIfShowingTask(ChapterJsActionY host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (ChapterJsActionY.getDialog(host) != null && ChapterJsActionY.getDialog(host).isShowing()) {
            ChapterJsActionY.getDialog(host).dismiss();
        }
    }
}
