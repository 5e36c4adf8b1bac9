/*
 * Runnable that, when run, asks the group-creation activity to show the soft keyboard for its
 * input view.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateNewGroupActivity;

public class CreateGroupRunnable2 implements Runnable {
    public final CreateNewGroupActivity activity;

    public CreateGroupRunnable2(CreateNewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSoftInput(CreateNewGroupActivity.getInputView(activity));
    }
}
