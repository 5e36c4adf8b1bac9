/*
 * Dialog button listener that forwards the topic it was built with through
 * ShareGroupListFragment.callForwardTopic; which button was pressed is not checked.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.Topic4Newest;

/**
 * Confirm button of the share-topic warning: forwards the topic.
 */
public class ShareTopicConfirmListener implements DialogInterface.OnClickListener {
    public final ShareGroupListFragment owner;
    /**
     * Fixed when the dialog is built; the click forwards this topic.
     */
    public final Topic4Newest topic;

    public ShareTopicConfirmListener(ShareGroupListFragment owner, Topic4Newest topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareGroupListFragment.callForwardTopic(owner, topic);
    }
}
