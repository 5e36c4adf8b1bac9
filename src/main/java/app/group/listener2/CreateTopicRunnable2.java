/*
 * Switches which panels of the topic editor are shown, as a task that can run apart from the code
 * that creates it.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicRunnable2 implements Runnable {
    public final CreateTopicActivity activity;

    public CreateTopicRunnable2(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    public void run() {
        // Open mode 101 hides the common panel and reveals the mode panel. Every other mode hides
        // both the default and common panels and shows nothing new.
        if (CreateTopicActivity.getOpenMode(this.activity) == 101) {
            CreateTopicActivity.getCommonPanel(this.activity).setVisibility(View.GONE);
            CreateTopicActivity.getModePanel(this.activity).setVisibility(View.VISIBLE);
            return;
        }
        CreateTopicActivity.getDefaultPanel(this.activity).setVisibility(View.GONE);
        CreateTopicActivity.getCommonPanel(this.activity).setVisibility(View.GONE);
    }
}
