/*
 * Runnable that tells the CreateTopicActivity's controller that its data changed, and skips the
 * call while the controller is null.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicRunnable5 implements Runnable {

    public final CreateTopicActivity activity;

    public CreateTopicRunnable5(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check covers runs that happen before any controller is set.
        if (CreateTopicActivity.getController(activity) != null) {
            CreateTopicActivity.getController(activity).notifyDataSetChanged();
        }
    }
}
