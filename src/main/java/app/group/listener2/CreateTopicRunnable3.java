/*
 * Runnable that, when run, calls CreateTopicActivity.runDelayedTask for the activity it holds.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicRunnable3 implements Runnable {

    public final CreateTopicActivity activity;

    public CreateTopicRunnable3(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateTopicActivity.runDelayedTask(activity);
    }
}
