/*
 * Runnable that shows CreateTopicActivity's input layout, opens the soft keyboard, and then hides
 * the panel layout if it is visible. This way the input and the panel are not shown together.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicRevealRunnable implements Runnable {

    public final CreateTopicActivity activity;

    public CreateTopicRevealRunnable(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CreateTopicActivity.getInputLayout(activity).setVisibility(View.VISIBLE);
        CreateTopicActivity.showKeyboard(activity);
        if (CreateTopicActivity.getPanelLayout(activity).getVisibility() == View.VISIBLE) {
            CreateTopicActivity.getPanelLayout(activity).setVisibility(View.GONE);
        }
    }
}
