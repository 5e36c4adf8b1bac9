/*
 * Runs on the owner's Handler after a positive look-status check and asks the shared count manager
 * to fetch counts with the owner's context.
 */
package app.course.attach;

import app.resource.ui.TorviLinCountManager;

public class LookStatusNotifyTask implements Runnable {
    public final LookStatusCheckTask checkTask;

    public LookStatusNotifyTask(LookStatusCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void run() {

        TorviLinCountManager.getInstance().fetchCounts(
                RemoteRequester.getContext(checkTask.owner)
        );

    }
}
