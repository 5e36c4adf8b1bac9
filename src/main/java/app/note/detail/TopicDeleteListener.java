/*
 * Dialog button handler that deletes the topic it was built with by calling
 * DynamicFragment.deleteTopic on the stored fragment, for any button index.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Topic4Newest;

public class TopicDeleteListener implements DialogInterface.OnClickListener {
    public final DynamicFragment owner;
    public final Topic4Newest topic;

    public TopicDeleteListener(DynamicFragment owner, Topic4Newest topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DynamicFragment.deleteTopic(owner, topic);

    }
}
