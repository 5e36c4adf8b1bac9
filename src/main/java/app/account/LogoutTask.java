/*
 * Task that, when run, has the manager notify its refresh listeners; it changes no account state
 * itself.
 */
package app.account;

import com.elnoren.study.account.AccountManager;

import core.util.ThrowingRunnable;

public class LogoutTask implements ThrowingRunnable {

    public final AccountManager manager;

    public LogoutTask(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() throws Throwable {
        manager.notifyRefreshListeners();
    }
}
