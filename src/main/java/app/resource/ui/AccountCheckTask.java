/*
 * Reloads the use-record list without the loading view when a refresh is notified, but only while
 * the fragment is attached, not finishing, and the account is not logged out.
 */
package app.resource.ui;

import com.elnoren.study.account.AccountManager;

public class AccountCheckTask implements RefreshNotifier.RefreshListener {
    private final UseRecordFragment host;

    public AccountCheckTask(UseRecordFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        if (host.isAdded() && !host.isFinishing() &&
                !AccountManager.getInstance().isLoggedOut()) {
            UseRecordFragment.loadRecordsOf(host, 1);
        }
    }
}
