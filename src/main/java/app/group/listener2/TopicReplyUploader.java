/*
 * Runnable that builds a multipart request body for a topic reply and then posts the next step to
 * the activity's handler. It adds files_url, the text content with its tag, and the image parts.
 * If building throws, a ReplyFailedRunnable is posted; otherwise a ReplyLoaderRunnable carries the
 * finished entity.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import app.common.util.StringUtils3;

public class TopicReplyUploader implements Runnable {

    public final TopicReplyEditorActivity activity;
    public final String filesUrl;
    public final String content;
    public final String tag;
    public final List images;
    public final List attachments;

    public TopicReplyUploader(TopicReplyEditorActivity activity, String filesUrl, String content, String tag, List images, List attachments) {
        this.activity = activity;
        this.filesUrl = filesUrl;
        this.content = content;
        this.tag = tag;
        this.images = images;
        this.attachments = attachments;
    }

    @Override
    public void run() {
        MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // In edit mode files_url is always sent, even when empty; a new reply includes it only
            // when filesUrl is non-empty.
            if (activity.isEditMode()) {
                mpEntity.addPart("files_url", new StringBody(filesUrl, Charset.forName("UTF-8")));
            } else if (!StringUtils3.isEmpty(filesUrl)) {
                mpEntity.addPart("files_url", new StringBody(filesUrl, Charset.forName("UTF-8")));
            }
            TopicReplyEditorActivity.addTextParts(activity, mpEntity, content, tag);
            TopicReplyEditorActivity.addImageParts(activity, mpEntity, images);
        } catch (Exception e) {
            e.printStackTrace();
            TopicReplyEditorActivity.getHandler(activity).post(new ReplyFailedRunnable(this));
            return;
        }
        // The success step reaches the activity only through its handler, and only after every
        // part has been added.
        TopicReplyEditorActivity.getHandler(activity).post(new ReplyLoaderRunnable(this, mpEntity));
    }
}
