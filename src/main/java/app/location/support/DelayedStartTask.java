/*
 * Runnable that closes a successful punch: it starts the quick-punch reminder, shows the toast,
 * reports success, and zeroes retryCount so VerifyCallback's single resubmit is available again.
 */
package app.location.support;

public class DelayedStartTask implements Runnable {

    public final PunchManager presenter;

    public DelayedStartTask(PunchManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.startQuickPunchReminder();
        QuickPunchToast.show(PunchManager.getContext());
        presenter.notifyPunchFinished(true);
        presenter.retryCount = 0;
    }
}
