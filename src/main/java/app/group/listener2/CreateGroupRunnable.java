/*
 * Runnable that asks the activity to create a group from its current group data. The data is read
 * when the task runs, not when it is built.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateNewGroupActivity;

public class CreateGroupRunnable implements Runnable {
    public final CreateNewGroupActivity activity;

    public CreateGroupRunnable(CreateNewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.createGroup(CreateNewGroupActivity.getGroupData(activity));
    }
}
