/*
 * Dialog button handler that tells the topic-creation activity to discard the topic being
 * composed; unlike the reset variant, it never calls clearDraft.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicCancelListener2 implements DialogInterface.OnClickListener {
    public final CreateTopicActivity activity;

    public CreateTopicCancelListener2(CreateTopicActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.discardTopic();
    }
}
