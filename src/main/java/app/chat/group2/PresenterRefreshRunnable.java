/*
 * Runnable that asks the presenter's activity to reload its messages. As a Runnable it can be
 * posted to whichever thread or handler the caller chooses.
 */
package app.chat.group2;

public class PresenterRefreshRunnable implements Runnable {
    public final RecallCallback2 presenter;

    public PresenterRefreshRunnable(RecallCallback2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.activity.refreshMessages();
    }
}
