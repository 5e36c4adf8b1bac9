package app.study.main.group.topic;

import android.content.DialogInterface;
import com.elnoren.mobile.group.Topic;

/**
 * The user agreed to open a topic with many pictures without Wi-Fi: opens it.
 */
public class ManyPicsDialogClickListener implements DialogInterface.OnClickListener {

    public final TopicListFragment2 owner;
    public final int position;
    public final Topic topic;

    public ManyPicsDialogClickListener(TopicListFragment2 owner, int position, Topic topic) {
        this.owner = owner;
        this.position = position;
        this.topic = topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TopicListFragment2.accessOpenTopic(owner, topic);
    }
}
