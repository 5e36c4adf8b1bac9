/*
 * Dialog button handler that deletes the topic at the position captured when the dialog was built,
 * by calling deleteTopic on the discussion activity.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;

public class TopicDiscussionDeleteListener implements DialogInterface.OnClickListener {
    public final ClassTopicDiscussionActivity activity;
    public final int position;

    public TopicDiscussionDeleteListener(ClassTopicDiscussionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // deleteTopic receives this index as it is, whichever dialog button was pressed.
        ClassTopicDiscussionActivity.deleteTopic(activity, position);
    }
}
