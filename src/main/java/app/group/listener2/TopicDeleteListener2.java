package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Topic;

/**
 * Confirms deletion of the captured topic from the fragment's list.
 */
public class TopicDeleteListener2 implements DialogInterface.OnClickListener {
    public final TopicListFragment owner;
    public final Topic topic;

    public TopicDeleteListener2(TopicListFragment owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        TopicListFragment.deleteTopicFromList(this.owner, this.topic);
    }
}
