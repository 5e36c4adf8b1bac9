/*
 * Gson TypeToken subclass that captures ArrayList<Attachment> as its generic type, so JSON can be
 * read into that list type; the activity field is only stored.
 */
package app.group.listener2;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

import java.util.ArrayList;

public class ReplyAttachmentsLoader extends TypeToken<ArrayList<Attachment>> {
    public final TopicReplyEditorActivity activity;

    public ReplyAttachmentsLoader(TopicReplyEditorActivity activity) {
        this.activity = activity;
    }
}
