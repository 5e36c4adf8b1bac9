/*
 * Binds one attachment to a toolbar popup, and passes the picked entry's string, together with
 * that attachment, to TopicDetailFragment.
 */
package app.group.listener2;

import app.group.reply.ToolbarPopup;

import com.elnoren.mobile.attachment.Attachment;

/**
 * The menu of an attachment in the topic's body: the picked entry (save to cloud, forward) acts on
 * that attachment.
 */
public class AttachmentMenuListener implements ToolbarPopup.ActionListener {

    public final TopicDetailFragment fragment;
    public final Attachment attachment;

    public AttachmentMenuListener(TopicDetailFragment fragment, Attachment attachment) {
        this.fragment = fragment;
        this.attachment = attachment;
    }

    @Override
    public void onItemClick(String item) {
        // The fragment decides what the item string means; this listener passes it on unchanged.
        TopicDetailFragment.runAttachmentMenuClick(fragment, item, attachment);
    }
}
