/*
 * Dialog button handler that dismisses the dialog and then has TopicListFragment move the topic to
 * its folder.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Topic;

public class TopicDialogClickListener implements DialogInterface.OnClickListener {
    public final TopicListFragment host;
    public final Topic topic;

    public TopicDialogClickListener(TopicListFragment fragment, Topic topic) {
        this.host = fragment;
        this.topic = topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the move starts.
        dialog.dismiss();
        TopicListFragment.moveTopicToFolderOf(host, topic);
    }
}
