/*
 * Dialog button handler that opens the captured topic in one of two ways, chosen by the captured
 * type. After either path it clears AppApplication.sFirstRunDone, whichever button was pressed.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.content.DialogInterface;

import com.elnoren.mobile.AppApplication;
import com.elnoren.mobile.group.Topic;

public class TopicDeleteListener implements DialogInterface.OnClickListener
{
    public final int type;
    public final Topic topic;
    public final TopicListFragment2 owner;

    public TopicDeleteListener(TopicListFragment2 owner, int type, Topic topic) {
        super();
        this.owner = owner;
        this.type = type;
        this.topic = topic;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        // Type 1 shows the topic's last reply; any other value opens the topic itself. Both calls
        // pass false.
        if (this.type == 1) {
            TopicListFragment2.showLastReply(this.owner, this.topic, false);
        }
        else {
            TopicListFragment2.openTopicWithFlag(this.owner, this.topic, false);
        }

        AppApplication.sFirstRunDone = false;
    }
}
