/*
 * Wraps a LogoutCallback so that its onLogout can be passed where a ThrowingRunnable is expected;
 * anything onLogout throws propagates out of run.
 */
package app.account;

import com.elnoren.study.account.AccountManager;

import core.util.ThrowingRunnable;

/**
 * 通知退出回调
 */
public class ClearAccountTask2 implements ThrowingRunnable {
    public final AccountManager accountManager;
    public final LogoutCallback callback;

    public ClearAccountTask2(AccountManager manager, LogoutCallback callback) {
        this.accountManager = manager;
        this.callback = callback;
    }

    @Override
    public void run() throws Throwable {
        callback.onLogout();
    }
}
