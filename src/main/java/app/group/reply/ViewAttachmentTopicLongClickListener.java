/*
 * Routes a long press on a view to the attached ViewAttachmentTopic's content long-click listener,
 * when one is set.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ViewAttachmentTopic;

public class ViewAttachmentTopicLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentTopic topic;

    public ViewAttachmentTopicLongClickListener(ViewAttachmentTopic topic) {
        this.topic = topic;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.topic.contentLongClickListener != null) {
            this.topic.contentLongClickListener.onContentLongClick();
        }
        // Returning true even without a listener consumes every long press, so no ordinary click
        // follows it.
        return true;
    }
}
