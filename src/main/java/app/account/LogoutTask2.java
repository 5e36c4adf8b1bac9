/*
 * Adapts LoginEvents.onStart() to a ThrowingRunnable so it can be passed where one is expected;
 * run does nothing else, and exceptions from onStart propagate.
 */
package app.account;

import com.elnoren.study.account.AccountManager;

import core.util.ThrowingRunnable;

/**
 * 触发 {@link LoginEvents#onStart()}
 */
public class LogoutTask2 implements ThrowingRunnable {
    public final AccountManager accountManager;
    public final LoginEvents actions;

    public LogoutTask2(AccountManager manager, LoginEvents events) {
        this.accountManager = manager;
        this.actions = events;
    }

    @Override
    public void run() throws Throwable {
        actions.onStart();
    }
}
