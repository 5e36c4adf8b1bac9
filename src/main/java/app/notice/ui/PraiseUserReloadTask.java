/*
 * Runnable that, when run, calls refresh(true, null) on the praise-user list view of the loader's
 * activity.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;

public class PraiseUserReloadTask implements Runnable {
    public final NoticePraiseUserActivity.PraiseUserLoader owner;

    public PraiseUserReloadTask(NoticePraiseUserActivity.PraiseUserLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NoticePraiseUserActivity.getListView(owner.activity).refresh(true, null);
    }
}
