/*
 * Adapts LoginEvents.onCancel() to a ThrowingRunnable so it can be passed where one is expected;
 * run does nothing else, and exceptions from onCancel propagate.
 */
package app.account;

import com.elnoren.study.account.AccountManager;

import core.util.ThrowingRunnable;

/**
 * 触发 {@link LoginEvents#onCancel()}
 */
public class SyncAccountTask implements ThrowingRunnable {
    public final AccountManager accountManager;
    public final LoginEvents actions;

    public SyncAccountTask(AccountManager manager, LoginEvents events) {
        accountManager = manager;
        actions = events;
    }

    @Override
    public void run() throws Throwable {
        actions.onCancel();
    }
}
