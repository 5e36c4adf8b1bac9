/*
 * Calls refresh(true, null) on the swipe list of the fragment held by the update runnable that
 * posted this.
 */
package app.notice.ui;

/**
 * 刷新列表的 Runnable
 *
 */
public class RefreshListRunnable implements Runnable {

    public final NoticeListUpdateRunnable host;

    public RefreshListRunnable(NoticeListUpdateRunnable host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.host.getSwipeList().refresh(true, null);
    }
}
