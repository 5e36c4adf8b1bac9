/*
 * Poll counterpart: on the owner's Handler, it makes the shared count manager fetch counts using
 * the owner's context.
 */
package app.course.attach;

import app.resource.ui.TorviLinCountManager;

public class LookStatusPollNotifyTask implements Runnable {
    public final LookStatusPollTask checkTask;

    public LookStatusPollNotifyTask(LookStatusPollTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {
        TorviLinCountManager.getInstance().fetchCounts(RemoteRequester.getContext(checkTask.owner));
    }
}
