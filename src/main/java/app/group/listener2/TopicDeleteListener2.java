/*
 * Deletes a topic once the confirmation dialog's button is pressed, using the topic captured when
 * the dialog was built.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Topic;

public class TopicDeleteListener2 implements DialogInterface.OnClickListener {
    public final TopicListFragment2 owner;
    public final Topic topic;

    public TopicDeleteListener2(TopicListFragment2 owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so this listener belongs only on the confirming button.
        TopicListFragment2.accessDeleteTopic(this.owner, this.topic);
    }
}
