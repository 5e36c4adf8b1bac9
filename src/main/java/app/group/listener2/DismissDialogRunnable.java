/*
 * Dismisses the loading dialog of the create-group activity reached through the animation
 * listener, packaged as a Runnable so it can be posted and run later.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateNewGroupActivity;

public class DismissDialogRunnable implements Runnable {

    public final CreateGroupAnimationListener owner;

    public DismissDialogRunnable(CreateGroupAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CreateNewGroupActivity.getLoadingDialog(owner.activity).dismiss();
    }
}
