/*
 * When run, switches the editing activity that owns the given panel-switch task back to its main
 * panel, then hides the text fragment's soft keyboard, in that order.
 */
package app.editimage.listener;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;

public class PostPanelRunnable implements Runnable {
    public final EditImageActivity.PanelSwitchTask  activityRef;


    public PostPanelRunnable(EditImageActivity.PanelSwitchTask editImageActivity) {
        activityRef = editImageActivity;
    }

    @Override
    public void run() {
        EditImageActivity.switchPanel(activityRef.outer,activityRef.outer.mainPanel);
        EditImageActivity.getTextFragment(activityRef.outer).hideKeyboard();
    }
}
