/*
 * Dismisses the host's dialog, reached through the listener; LoadingAnimationListener posts it
 * when its animation ends.
 */
package app.bookshelf.upload;

public class DismissDialogTask implements Runnable {
    public final LoadingAnimationListener listener;
    public DismissDialogTask(LoadingAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ChapterJsActionY.getDialog(listener.host).dismiss();
    }
}
