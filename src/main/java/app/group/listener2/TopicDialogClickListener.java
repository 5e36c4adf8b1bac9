/*
 * Dialog button handler that discards the topic being composed and, when reset was true at
 * construction, then clears the saved draft as well; clearing always runs after the discard.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class TopicDialogClickListener implements DialogInterface.OnClickListener {
    public final CreateTopicActivity activity;
    public final boolean reset;

    public TopicDialogClickListener(CreateTopicActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.discardTopic();
        if (this.reset) {
            CreateTopicActivity.clearDraft(this.activity);
        }
    }
}
