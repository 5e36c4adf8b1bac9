package app.notice.ui;

/**
 * Runnable that makes the owner's list view reload.
 */
public class ReloadRunnable implements Runnable {
    private final NoticeListLoadCallback holder;

    public ReloadRunnable(NoticeListLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Unlike RefreshRunnable, this calls the plain refresh, without header arguments.
        SelGroupsFragment.getListView(holder.owner).refresh();
    }
}
