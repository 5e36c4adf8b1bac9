/*
 * Task that, when run, has the manager notify its login listeners and does nothing else.
 */
package app.account;

import com.elnoren.study.account.AccountManager;

import core.util.ThrowingRunnable;

public class SyncTask implements ThrowingRunnable {

    public final AccountManager manager;

    public SyncTask(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() throws Throwable {
        manager.notifyLoginListeners();
    }
}
