/*
 * Runnable that, when run, reaches the readers fragment through its loader-callbacks owner and
 * shows the list view's footer.
 */
package app.notice.ui;

public class DelayedRefreshRunnable implements Runnable {
    public final NoticeReadersFragment.ReadersLoaderCallbacks owner;

    public DelayedRefreshRunnable(NoticeReadersFragment.ReadersLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NoticeReadersFragment.accessViewList(owner.fragment).showFooter(true, null);
    }
}
