package app.account;

import com.elnoren.study.account.AccountManager;

import core.util.ThrowingRunnable;

/**
 * Wraps a Dismissible in a ThrowingRunnable, so a dismissal can be scheduled wherever such a task
 * is accepted; run simply calls dismiss.
 */
public class DismissTask implements ThrowingRunnable {

    public final Dismissible dismissable;
    public final AccountManager manager;

    public DismissTask(AccountManager manager, Dismissible dismissable) {
        this.manager = manager;
        this.dismissable = dismissable;
    }

    @Override
    public void run() throws Throwable {
        dismissable.dismiss();
    }
}
