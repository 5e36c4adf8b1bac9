/*
 * Runnable that asks the controller's activity to refresh its topics. The refresh flag it passes
 * is fixed when the runnable is built.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateTopicActivityNew;

public class CreateTopicRunnable4 implements Runnable {
    public final CreateTopicController owner;
    public final boolean refresh;

    public CreateTopicRunnable4(CreateTopicController owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        CreateTopicActivityNew.refreshTopics(owner.activity, refresh);
    }
}
