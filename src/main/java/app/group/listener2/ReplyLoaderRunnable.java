/*
 * Starts the reply upload on the editor activity by putting the activity's upload URL in a Bundle
 * under "url" and calling initLoader with ID 65315 and a ReplyUploadLoader for the multipart
 * entity. If a loader with that ID already exists, initLoader reuses it instead of creating a new
 * one.
 */
package app.group.listener2;

import android.os.Bundle;

import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

import org.apache.http.entity.mime.MultipartEntity;

public class ReplyLoaderRunnable implements Runnable {
    public final TopicReplyUploader uploader;
    public final MultipartEntity entity;

    public ReplyLoaderRunnable(TopicReplyUploader uploader, MultipartEntity entity) {
        this.uploader = uploader;
        this.entity = entity;
    }

    @Override
    public void run() {
        Bundle loaderInput = new Bundle();
        loaderInput.putString("url", TopicReplyEditorActivity.getUploadUrl(uploader.activity));
        TopicReplyEditorActivity.getLoaderManager(uploader.activity).initLoader(65315, loaderInput,
                uploader.activity.new ReplyUploadLoader(entity));
    }
}
