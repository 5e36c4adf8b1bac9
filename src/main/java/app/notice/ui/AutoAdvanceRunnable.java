/*
 * Moves the fragment's topic list selection to the row after the given position. It then schedules
 * PageAdvanceRunnable on the fragment's handler 200 ms later and hands it this runnable.
 */
package app.notice.ui;

public class AutoAdvanceRunnable implements Runnable {
    public final NoticeDetailFragment.ReplyListLoaderCallbacks callbacks;
    public final int position;

    public AutoAdvanceRunnable(NoticeDetailFragment.ReplyListLoaderCallbacks replyListLoaderCallbacks, int position) {
        this.callbacks = replyListLoaderCallbacks;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        // For position 3, row 4 becomes selected.
        NoticeDetailFragment.getTopicList(this.callbacks.fragment).setSelection(this.position + 1);
        NoticeDetailFragment.getHandler(this.callbacks.fragment).postDelayed(new PageAdvanceRunnable(this), 200L);
    }
}
