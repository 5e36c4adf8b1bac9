package app.study.main.group.topic;

import android.content.DialogInterface;
import com.elnoren.mobile.group.Topic;

/**
 * "Delete" in the dialog that asks before a topic is deleted: closes it and deletes the topic.
 */
public class DeleteTopicClickListener implements DialogInterface.OnClickListener {

    public final TopicListFragment2 owner;
    public final Topic topic;

    public DeleteTopicClickListener(TopicListFragment2 owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TopicListFragment2.accessDeleteTopic(owner, topic);
    }
}
