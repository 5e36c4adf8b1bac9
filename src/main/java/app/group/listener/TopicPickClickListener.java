/*
 * Dialog button handler that asks GroupListFragment to share the chosen newest topic.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.group.branch.GroupListFragment;

public class TopicPickClickListener implements DialogInterface.OnClickListener {

    public final GroupListFragment fragment;
    public final Topic4Newest topic;

    public TopicPickClickListener(GroupListFragment host, Topic4Newest topic) {
        this.fragment = host;
        this.topic = topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the pressed button is examined; any button wired to this listener
        // shares the topic.
        GroupListFragment.accessShareTopic(fragment, topic);
    }
}
