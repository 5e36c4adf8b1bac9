package app.notice.ui;

/**
 * Runnable that refreshes the owner's list view.
 */
public class RefreshRunnable implements Runnable {
    private final NoticeListLoadCallback holder;

    public RefreshRunnable(NoticeListLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Calls refresh with true and null, unlike ReloadRunnable's plain refresh.
        SelGroupsFragment.getListView(holder.owner).refresh(true, null);
    }
}
