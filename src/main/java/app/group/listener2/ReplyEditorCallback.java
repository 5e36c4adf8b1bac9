/*
 * Waits for the reply editor's image upload to finish, then sends the reply. It passes the
 * uploaded image string together with the topic id, title, mentioned users and attachments
 * captured at construction.
 */
package app.group.listener2;

import app.group.upload.ImageUploader;

import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

import java.util.List;

public class ReplyEditorCallback implements ImageUploader.UploadCompleteListener {

    public final TopicReplyEditorActivity activity;
    public final String topicId;
    public final String title;
    public final List atUsers;
    public final List attachments;

    public ReplyEditorCallback(TopicReplyEditorActivity activity, String topicId, String title, List atUsers, List attachments) {
        this.activity = activity;
        this.topicId = topicId;
        this.title = title;
        this.atUsers = atUsers;
        this.attachments = attachments;
    }

    /**
     * selectedImages is passed on unchanged; the other arguments come from fields, so they are the
     * values given when this callback was created.
     */
    @Override public void onUploadComplete(String selectedImages) {
        TopicReplyEditorActivity.sendReply(activity, selectedImages, topicId, title, atUsers, attachments);
    }
}
