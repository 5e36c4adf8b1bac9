/*
 * Scrolls the fragment, reached through the source runnable's callbacks, to the reply position
 * after the source's current one.
 */
package app.notice.ui;

public class PageAdvanceRunnable implements Runnable {
    public final AutoAdvanceRunnable source;

    public PageAdvanceRunnable(AutoAdvanceRunnable source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.callbacks.fragment.scrollToReplyPosition(source.position + 1);
    }
}
